package com.ss.android.buzz

/** A page that holds a web page and shows or hides its own header and footer as the web page asks. */
interface BuzzPageHost {
    fun setHeaderVisible(isVisible: Boolean)

    fun setFooterVisible(isVisible: Boolean)

    fun notifyPageFinished()
}
