package com.ss.android.buzz.commentrepostlist

import android.view.View

/**
 * Runs the given action on click
 */
internal class ReplyClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        // The clicked view is ignored, and only the stored action runs.
        action()
    }
}
