/*
 * Shows one block word in a list row and turns a tap on its delete icon into a delete action sent
 * through the dispatcher.
 */
package com.ss.android.buzz.comment.blockwords.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.comment.blockwords.action.BlockWordDeleteAction
import com.ss.android.uilib.base.SSTextView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class BlockWordViewHolder(override val containerView: View, private val dispatcher: ActionDispatcher) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Both views are looked up again on every bind rather than cached in the holder.
     */
    fun bind(model: BuzzBlockWordItem) {
        containerView.findViewById<SSTextView>(
            R.id.block_word_item_text
        ).text = model.text

        // Each bind replaces the old listener, so a recycled row always dispatches the item from
        // its latest bind.
        containerView.findViewById<FrescoImageView>(
            R.id.block_word_item_delete
        ).setOnClickListener {
            dispatcher.dispatchAction(BlockWordDeleteAction(model))
        }
    }
}
