/*
 * Binds a RangeItem to an anonymous-tips row, passing the item's start and end with the row's own
 * context to the holder, which then decides visibility and text.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

class AnonymousTipsDelegate : InteractItemBinder<RangeItem, AnonymousTipsViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AnonymousTipsViewHolder {
        return AnonymousTipsViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: AnonymousTipsViewHolder, item: RangeItem) {
        holder.bind(item.start, item.end, holder.itemView.context)
    }

}
