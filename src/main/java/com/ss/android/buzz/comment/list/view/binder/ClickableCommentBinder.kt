/*
 * Wires each ClickableCommentItem row to a CommentActionViewHolder and forwards any tap on the
 * whole row to the clickItem callback given at construction. The item's own data is never read.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.comment.list.ClickableCommentItem
import com.ss.android.buzz.comment.list.view.holder.CommentActionViewHolder
import me.drakeet.multitype.ItemViewBinder

class ClickableCommentBinder(
    val clickItem: () -> Unit
) :
    ItemViewBinder<ClickableCommentItem, CommentActionViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CommentActionViewHolder {
        return CommentActionViewHolder(
            inflater,
            parent
        )
    }

    override fun onBindViewHolder(
        holder: CommentActionViewHolder,
        item: ClickableCommentItem
    ) {
        // The listener is set again on every bind, so a recycled holder always calls this binder's
        // callback.
        holder.itemView.setOnClickListener {
            clickItem()
        }
    }
}
