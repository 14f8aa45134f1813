/*
 * Row holder that inflates the im_detail_stranger_info layout without attaching it, leaving that
 * to RecyclerView. Binding hands the item's model, the presenter and any payloads to
 * MessageItemBinder.bindStrangerItem.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.im.conversation_detail.util.MessageItemBinder
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter
import world.social.group.video.share.R

class StrangerInfoViewHolder(inflater: LayoutInflater, parentView: ViewGroup) : MessageViewHolder(inflater.inflate(R.layout.im_detail_stranger_info, parentView, false)) {
  fun bind(baseItem: StrangerInfoItem, presenter: ConversationPresenter, list: List<Any>?) {
    val dataModel = baseItem.dataModel
    val view = itemView
    MessageItemBinder.bindStrangerItem(view, dataModel, presenter, list, baseItem)
  }
}
