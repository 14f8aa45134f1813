/*
 * Holds an image message row inflated from the receive-text layout, not yet attached to the
 * parent, and fills it through MessageItemBinder.bindTextItem.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bytedance.i18n.im.conversation_detail.util.MessageItemBinder
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter

import world.social.group.video.share.R

internal class ImageMessageViewHolder(inflater: LayoutInflater, parentView: ViewGroup) :
    MessageViewHolder(
        itemView = inflater.inflate(
            R.layout.im_item_msg_text_receive,
            parentView,
            false
        )
    ) {

    fun bind(baseItem: ImageMessageItem, presenter: ConversationPresenter, payloads: List<Any>?) {
        // Payloads are null on a full bind and hold the diff Bundles on a partial one.
        MessageItemBinder.bindTextItem(
            itemView,
            baseItem.dataModel,
            presenter,
            payloads,
            baseItem
        )
    }
}
