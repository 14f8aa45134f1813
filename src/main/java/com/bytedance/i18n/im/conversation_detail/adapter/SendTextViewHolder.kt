/*
 * Holds one own text row inflated from im_item_msg_text_send. The inflate uses the parent for
 * layout params but leaves attaching the view to RecyclerView.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bytedance.i18n.im.conversation_detail.util.MessageItemBinder
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter

import world.social.group.video.share.R

/**
 * Own text and status rows. Null payloads mean a full bind.
 */
internal class SendTextViewHolder(inflater: LayoutInflater, parentView: ViewGroup) :
    MessageViewHolder(inflater.inflate(R.layout.im_item_msg_text_send, parentView, false)) {

    /**
     * All drawing is done by MessageItemBinder.bindTextItem, which gets the row view, the item's
     * data model, the presenter, the payloads and the item itself.
     */
    fun bind(baseItem: BaseStatusItem, presenter: ConversationPresenter, payloads: List<Any>?) {
        MessageItemBinder.bindTextItem(itemView, baseItem.dataModel, presenter, payloads, baseItem)
    }
}
