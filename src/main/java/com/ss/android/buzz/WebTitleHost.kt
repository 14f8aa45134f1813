package com.ss.android.buzz

/** A page that shows the title of the web page that it hosts. */
interface WebTitleHost {
    fun onWebTitle(title: String)
}
