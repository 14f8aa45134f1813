/*
 * Renders status message rows with SendTextViewHolder, the holder named for sent text, passing
 * each StatusMessageItem and the shared presenter to its bind.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter

internal class StatusMessageDelegate(var presenter: ConversationPresenter) :
    BaseAdapter2<SendTextViewHolder, StatusMessageItem>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SendTextViewHolder {
        return SendTextViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: SendTextViewHolder, item: StatusMessageItem) {
        holder.bind(item, presenter, null)
    }

    /**
     * Payloads here are the msg_status or select_state Bundles that MessageDiffCallback builds for
     * status rows.
     */
    override fun onBindViewHolder(
        holder: SendTextViewHolder,
        item: StatusMessageItem,
        payloads: List<Any>
    ) {
        holder.bind(item, presenter, payloads)
    }
}
