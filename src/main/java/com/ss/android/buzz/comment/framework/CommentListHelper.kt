package com.ss.android.buzz.comment.framework

import androidx.recyclerview.widget.DiffUtil
import com.ss.android.buzz.comment.list.CommentListItem2
import com.ss.android.buzz.comment.list.ReplyItem

/**
 * Keeps the rows that a comment list shows and works out what changed when new rows come: a
 * comment row stays the same row while it holds the same comment id.
 */
class CommentListHelper(items: List<Any>) {
    private var shown: List<Any> = items.toList()

    class Update(val diffResult: DiffUtil.DiffResult)

    fun submit(items: List<Any>): Update {
        val old = shown
        shown = items.toList()
        return Update(DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size

            override fun getNewListSize() = shown.size

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val before = old[oldPosition]
                val after = shown[newPosition]
                return before.javaClass == after.javaClass && commentIdOf(before) == commentIdOf(after)
            }

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                return areItemsTheSame(oldPosition, newPosition) && old[oldPosition] === shown[newPosition]
            }
        }))
    }

    private fun commentIdOf(item: Any): Long? = when (item) {
        is CommentListItem2 -> item.comment.id
        is ReplyItem -> item.comment.id
        else -> null
    }
}
