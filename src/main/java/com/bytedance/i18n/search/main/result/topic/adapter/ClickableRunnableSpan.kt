/*
 * Turns a lambda into a clickable text span that runs the lambda on tap and draws its text without
 * an underline.
 */
package com.bytedance.i18n.search.main.result.topic.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableRunnableSpan(private val runnable: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        runnable()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false // Remove the underline
    }
}
