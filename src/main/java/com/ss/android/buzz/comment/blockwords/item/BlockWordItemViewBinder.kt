/*
 * Connects block word items to list rows by inflating the row layout and giving each new holder
 * the shared dispatcher, so that delete taps reach it.
 */
package com.ss.android.buzz.comment.blockwords.item

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class BlockWordItemViewBinder(private val dispatcher: ActionDispatcher)
    : ItemViewBinder<BuzzBlockWordItem, BlockWordViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BlockWordViewHolder {
        // Passing false leaves attaching the row to the list itself, while the parent still
        // supplies the layout params.
        val itemView = inflater.inflate(
            R.layout.comment_buzz_block_words_item,
            parent,
            false
        )
        return BlockWordViewHolder(itemView, dispatcher)
    }

    override fun onBindViewHolder(holder: BlockWordViewHolder, item: BuzzBlockWordItem) {
        holder.bind(item)
    }
}
