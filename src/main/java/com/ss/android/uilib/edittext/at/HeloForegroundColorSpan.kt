package com.ss.android.uilib.edittext.at

import android.text.style.ForegroundColorSpan

/**
 * Colours a mention, topic or link in the app's texts; its own type lets the text find these
 * spans apart from other colour spans.
 */
open class HeloForegroundColorSpan(color: Int) : ForegroundColorSpan(color) {
    /** The user that a mention names, and the mention as written. */
    var userId = 0L
    var mentionText: String? = null
}
