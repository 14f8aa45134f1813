/*
 * Holds a card message row inflated from the receive-text layout and fills it through
 * MessageItemBinder.bindSystemItem rather than through the text binders.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bytedance.i18n.im.conversation_detail.util.MessageItemBinder
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter

import world.social.group.video.share.R

internal class CardMessageViewHolder(inflater: LayoutInflater, parentView: ViewGroup) :
    MessageViewHolder(
        itemView = inflater.inflate(
            R.layout.im_item_msg_text_receive,
            parentView,
            false
        )
    ) {

    fun bind(baseItem: CardMessageItem, presenter: ConversationPresenter, payloads: List<Any>?) {
        // The item travels with its own data model, and payloads are null on a full bind.
        MessageItemBinder.bindSystemItem(itemView, baseItem.dataModel, presenter, payloads, baseItem)
    }
}
