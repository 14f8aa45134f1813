/*
 * Creates and binds the list rows for card messages, handing each CardMessageItem and the shared
 * presenter to CardMessageViewHolder.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter

internal class CardMessageDelegate(var presenter: ConversationPresenter) :
    BaseAdapter2<CardMessageViewHolder, CardMessageItem>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CardMessageViewHolder {
        return CardMessageViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: CardMessageViewHolder, item: CardMessageItem) {
        // Full bind passes null payloads.
        holder.bind(item, presenter, null)
    }

    /**
     * Partial bind forwards the show_avatar or select_state Bundles that MessageDiffCallback
     * builds for card rows.
     */
    override fun onBindViewHolder(
        holder: CardMessageViewHolder,
        item: CardMessageItem,
        payloads: List<Any>
    ) {
        holder.bind(item, presenter, payloads)
    }
}
