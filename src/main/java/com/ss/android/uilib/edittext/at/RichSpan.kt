package com.ss.android.uilib.edittext.at

/**
 * A span of a comment's text from start to end: type 0 a mention or topic, 1 a link; id is the
 * user's, topic's or item's id.
 */
class RichSpan(val id: Long, val text: String?, val start: Int, val end: Int, val type: Int)
