/*
 * Adapter that inflates a StrangerInfoViewHolder for each row and binds StrangerInfoItem data to
 * it through the presenter it holds. Both bind paths cast their arguments, so any other holder or
 * item type throws ClassCastException.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter

class SelfSendAdapter(var presenter: ConversationPresenter) : BaseAdapter2<RecyclerView.ViewHolder, Any>() {

  override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
    return createViewHolder(inflater, group)
  }

  fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): StrangerInfoViewHolder {
    return StrangerInfoViewHolder(inflater, parent)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
    holder as StrangerInfoViewHolder
    item as StrangerInfoItem

    bind(holder, item)
  }

  fun bind(holder: StrangerInfoViewHolder, item: StrangerInfoItem) {
    holder.bind(item, presenter, null)
  }

  /**
   * Partial-update path: the payload list goes on to the holder, while the plain bind above passes
   * null for a full rebind.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any, payloads: MutableList<Any>) {
    holder as StrangerInfoViewHolder
    item as StrangerInfoItem
    bind(holder, item, payloads)
  }

  fun bind(holder: StrangerInfoViewHolder, item: StrangerInfoItem, payloads: MutableList<Any>) {
    holder.bind(item, presenter, payloads)
  }
}
