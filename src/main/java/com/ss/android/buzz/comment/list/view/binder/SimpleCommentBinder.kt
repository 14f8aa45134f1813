/*
 * Supplies the view holder for EmptyCommentItem rows in a multitype list. The row shows whatever
 * CommentViewHolder inflates and takes no data from the item, so every such row looks the same and
 * needs no refresh on rebind.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.comment.list.EmptyCommentItem
import com.ss.android.buzz.comment.list.view.holder.CommentViewHolder
import me.drakeet.multitype.ItemViewBinder

class SimpleCommentBinder :
    ItemViewBinder<EmptyCommentItem, CommentViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CommentViewHolder {
        return CommentViewHolder(
            inflater,
            parent
        )
    }

    override fun onBindViewHolder(
        holder: CommentViewHolder,
        item: EmptyCommentItem
    ) {
        // Static item, nothing to bind.
    }
}
