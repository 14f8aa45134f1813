package com.ss.android.article.ugc.service

/** Whether the signed-in account may post with the UGC extras (a custom cover), as its status says. */
interface UgcLoginState {
    fun setUgcLoginState(enabled: Boolean)
}
