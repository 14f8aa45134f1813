package com.ss.android.buzz.comment

/** The state a GIF sheet opens with: whether an item is selected, and which, where and when. */
interface CommentSelectionState {
    fun isSelected(): Boolean

    fun getIndex(): Int

    fun getOffset(): Long

    fun getTimestamp(): Long
}
