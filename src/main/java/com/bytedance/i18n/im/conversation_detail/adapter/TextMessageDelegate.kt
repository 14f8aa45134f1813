/*
 * Creates and binds received text rows, giving each TextMessageItem and the shared presenter to
 * TextMessageViewHolder.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter

internal class TextMessageDelegate(var presenter: ConversationPresenter) :
    BaseAdapter2<TextMessageViewHolder, TextMessageItem>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): TextMessageViewHolder {
        return TextMessageViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: TextMessageViewHolder, item: TextMessageItem) {
        // Full bind passes null payloads.
        holder.bind(item, presenter, null)
    }

    /**
     * Partial bind forwards the show_avatar or select_state Bundles that MessageDiffCallback
     * produces for text rows.
     */
    override fun onBindViewHolder(
        holder: TextMessageViewHolder,
        item: TextMessageItem,
        payloads: List<Any>
    ) {
        holder.bind(item, presenter, payloads)
    }
}
