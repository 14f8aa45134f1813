/*
 * Row holder that inflates the im_item_msg_text_send layout without attaching it, leaving that to
 * RecyclerView. Binding hands the item's model, the presenter and any payloads to
 * MessageItemBinder.bindSystemItem.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.im.conversation_detail.util.MessageItemBinder
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter
import world.social.group.video.share.R

class SelfSendViewHolder(inflater: LayoutInflater, parentView: ViewGroup) : MessageViewHolder(inflater.inflate(R.layout.im_item_msg_text_send, parentView, false)) {
  fun bind(baseItem: SelfSendItem, presenter: ConversationPresenter, list: List<Any>?) {
    val dataModel = baseItem.dataModel
    val view = itemView
    MessageItemBinder.bindSystemItem(view, dataModel, presenter, list, baseItem)
  }
}
