/*
 * Creates QuoteViewHolder rows, binds each item, and wires clicks: the whole row reports to
 * listener, and the exchange tag reports through the holder.
 */
package com.bytedance.i18n.ugc.text.deco.quote

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.ugc.adapter.BaseItem
import com.bytedance.i18n.ugc.adapter.BaseItemBinder
import com.bytedance.i18n.ugc.adapter.BaseViewHolder
import com.bytedance.i18n.ugc.text.deco.tab.ItemClickListener

class QuoteItemBinder(val listener: ItemClickListener, private val exchangeClickListener: ItemClickListener) :
    BaseItemBinder() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        return QuoteViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, item: BaseItem) {
        holder.bind(item)
        holder.itemView.setOnClickListener {
            listener.onItemClick(item)
        }
        (holder as? QuoteViewHolder)?.clickListener = exchangeClickListener
    }
}
