package com.ss.android.article.ugc.base.page

/** A page of the UGC flow: its name in the events, and the status bar it styles. */
interface PageHost {
    fun getPageName(): String

    fun applyImmersionBar()
}
