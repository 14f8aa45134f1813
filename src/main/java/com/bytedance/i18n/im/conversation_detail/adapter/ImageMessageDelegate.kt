/*
 * Creates and binds image message rows, passing each ImageMessageItem and the shared presenter to
 * ImageMessageViewHolder.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter

internal class ImageMessageDelegate(var presenter: ConversationPresenter) :
    BaseAdapter2<ImageMessageViewHolder, ImageMessageItem>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ImageMessageViewHolder {
        return ImageMessageViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ImageMessageViewHolder, item: ImageMessageItem) {
        // Full bind passes null payloads.
        holder.bind(item, presenter, null)
    }

    /**
     * Partial bind forwards the show_avatar or select_state Bundles that MessageDiffCallback
     * builds for image rows.
     */
    override fun onBindViewHolder(
        holder: ImageMessageViewHolder,
        item: ImageMessageItem,
        payloads: List<Any>
    ) {
        holder.bind(item, presenter, payloads)
    }
}
