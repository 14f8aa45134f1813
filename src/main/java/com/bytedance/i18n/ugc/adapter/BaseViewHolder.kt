package com.bytedance.i18n.ugc.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the text decoration panels, inflated from its layout; it shows an item and its
 * selected state.
 */
abstract class BaseViewHolder(inflater: LayoutInflater, parent: ViewGroup, @LayoutRes layoutId: Int) :
    RecyclerView.ViewHolder(inflater.inflate(layoutId, parent, false)) {

    abstract fun bind(item: BaseItem)

    open fun setSelectedState(selected: Boolean, item: BaseItem) {
    }

    open fun bindSelected(selected: Boolean, item: BaseItem) {
        setSelectedState(selected, item)
    }

    open fun updateSelection(isSelected: Boolean, item: BaseItem) {
        setSelectedState(isSelected, item)
    }
}
