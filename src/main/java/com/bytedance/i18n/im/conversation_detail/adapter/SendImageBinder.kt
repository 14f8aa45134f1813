/*
 * Binds SelfSendItem rows: each new row gets a SelfSendViewHolder, and both bind paths hand the
 * item and the presenter to that holder's bind.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter

/**
 * Binds SelfSendItem rows (own messages of other kinds) through SelfSendViewHolder. Null payloads
 * mean a full bind.
 */
internal class SendImageBinder(var presenter: ConversationPresenter) :
    BaseAdapter2<SelfSendViewHolder, SelfSendItem>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SelfSendViewHolder =
        SelfSendViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: SelfSendViewHolder, item: SelfSendItem) {
        holder.bind(item, presenter, null)
    }

    /**
     * Payloads of a partial rebind are passed on unchanged, unlike the plain bind above, which
     * passes null.
     */
    override fun onBindViewHolder(holder: SelfSendViewHolder, item: SelfSendItem, payloads: List<Any>) {
        holder.bind(item, presenter, payloads)
    }
}
