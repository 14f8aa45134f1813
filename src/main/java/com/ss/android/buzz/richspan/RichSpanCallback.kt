package com.ss.android.buzz.richspan

/**
 * Told when a span of a rich text is clicked: the link it holds and where it stands in the text.
 */
interface RichSpanCallback {
    fun onLinkClick(url: String, start: Int, end: Int)
}
