/*
 * Holds a received text row inflated from im_item_msg_text_receive and fills it through
 * MessageItemBinder.bindItem, unlike the card and image holders' binder calls.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bytedance.i18n.im.conversation_detail.util.MessageItemBinder
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter

import world.social.group.video.share.R

internal class TextMessageViewHolder(inflater: LayoutInflater, parentView: ViewGroup) :
    MessageViewHolder(
        itemView = inflater.inflate(
            R.layout.im_item_msg_text_receive,
            parentView,
            false
        )
    ) {

    fun bind(baseItem: TextMessageItem, presenter: ConversationPresenter, payloads: List<Any>?) {
        // Payloads are null on a full bind and hold the diff list on a partial one.
        MessageItemBinder.bindItem(itemView, baseItem.dataModel, presenter, payloads, baseItem)
    }
}
