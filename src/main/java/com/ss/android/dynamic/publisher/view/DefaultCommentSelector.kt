/*
 * A CommentSelectionState that is never selected and reports index 0 with zero offset and
 * timestamp. BuzzCommentDialogFragment passes a fresh one each time it shows the GIF sheet.
 */
package com.ss.android.dynamic.publisher.view

import com.ss.android.buzz.comment.CommentSelectionState

class DefaultCommentSelector : CommentSelectionState {
    private var selected: Boolean

    init {
        selected = false
    }

    override fun isSelected(): Boolean {
        return selected
    }

    override fun getIndex(): Int {
        return 0
    }

    override fun getOffset(): Long {
        return 0
    }

    override fun getTimestamp(): Long {
        return 0
    }
}
