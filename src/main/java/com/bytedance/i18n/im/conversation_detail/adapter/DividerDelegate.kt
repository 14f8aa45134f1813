/*
 * Supplies spacer rows: it creates DividerViewHolder and binds nothing, because the spacer view
 * shows no item data.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter

internal class DividerDelegate(var presenter: ConversationPresenter) :
    BaseAdapter2<DividerViewHolder, DividerItem>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DividerViewHolder {
        return DividerViewHolder(inflater, parent)
    }

    /**
     * Both bind overloads stay empty, so payloads from a diff have no effect on a divider.
     */
    override fun onBindViewHolder(holder: DividerViewHolder, item: DividerItem) {
        // do nothing
    }

    override fun onBindViewHolder(holder: DividerViewHolder, item: DividerItem, payloads: List<Any>) {
        // do nothing
    }
}
