package com.ss.android.buzz.richspan

/**
 * Told when a span of a rich text is clicked: the link it holds and where it stands in the text.
 * A callback takes the click as onLinkClick, onClick or onSpanClick.
 */
interface RichSpanCallback {
    fun onLinkClick(url: String, start: Int, end: Int) = onClick(url, start, end)

    fun onClick(url: String, start: Int, end: Int) = onSpanClick(url, start, end)

    fun onSpanClick(text: String?, start: Int, end: Int) {
    }
}
