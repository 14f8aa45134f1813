/*
 * Binds SendTextItem rows, creating a SendTextViewHolder per row and giving its bind the presenter
 * this binder was built with.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter

/**
 * Binds SendTextItem rows through SendTextViewHolder.
 */
internal class SendTextItemBinder(var presenter: ConversationPresenter) :
    BaseAdapter2<SendTextViewHolder, SendTextItem>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SendTextViewHolder {
        return SendTextViewHolder(inflater, parent)
    }

    /**
     * The plain bind passes null payloads, which asks the holder for a full bind.
     */
    override fun onBindViewHolder(holder: SendTextViewHolder, item: SendTextItem) {
        holder.bind(item, presenter, null)
    }

    override fun onBindViewHolder(holder: SendTextViewHolder, item: SendTextItem, payloads: List<Any>) {
        holder.bind(item, presenter, payloads)
    }
}
