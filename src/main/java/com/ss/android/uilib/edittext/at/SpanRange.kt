package com.ss.android.uilib.edittext.at

/**
 * A span of an edit text's text: a mention or topic inserted after its trigger ("@" or "#"), or a
 * found link (type "Link"); id is the user's or topic's id, 0 for a link.
 */
class SpanRange(var start: Int, var end: Int, val id: Long, val name: String, val type: String) {
    /** The link's address, for a link span. */
    val url: String
        get() = name
}
