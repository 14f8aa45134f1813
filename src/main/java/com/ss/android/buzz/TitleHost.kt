package com.ss.android.buzz

/** A page that shows the title of the web page it hosts in its own title view. */
interface TitleHost : WebTitleHost {
    fun setTitle(title: String)

    override fun onWebTitle(title: String) = setTitle(title)
}
