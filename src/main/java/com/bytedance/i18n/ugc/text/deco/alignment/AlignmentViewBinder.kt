/*
 * Creates AlignmentViewHolder rows. On each bind it fills the row and attaches a click listener
 * that reports the bound item.
 */
package com.bytedance.i18n.ugc.text.deco.alignment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.ugc.adapter.BaseItem
import com.bytedance.i18n.ugc.adapter.BaseItemBinder
import com.bytedance.i18n.ugc.adapter.BaseViewHolder
import com.bytedance.i18n.ugc.text.deco.tab.ItemClickListener

class AlignmentViewBinder(
    val listener: ItemClickListener
) : BaseItemBinder() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        return AlignmentViewHolder(inflater, parent)
    }

    override fun bindViewHolder(vh: BaseViewHolder, item: BaseItem) {
        vh.bind(item)
        // Set again on every bind, so a recycled row reports the item it now shows and not one
        // bound earlier.
        vh.itemView.setOnClickListener {
            listener.onItemClick(item)
        }
    }
}
