/*
 * A clickable span that passes its trimmed url and its start and end values to a callback when
 * tapped. It draws an underline only when the flag allows.
 */
package com.ss.android.buzz.richspan

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class RichClickableSpan(
    private val url: String,
    private val callBack: RichSpanCallback,
    private val start: Int,
    private val end: Int = 5,
    private val underlineEnable: Boolean = false
) : ClickableSpan() {

    /**
     * Keeps end at 5, the same as the primary constructor's default.
     */
    constructor(url: String, callBack: RichSpanCallback, start: Int, useUnderLine: Boolean) : this(url, callBack, start, 5, useUnderLine)

    /**
     * Super is not called, so only the underline flag changes the paint.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underlineEnable
    }

    override fun onClick(widget: View) {
        callBack.onLinkClick(url.trim(), start, end)
    }
}
