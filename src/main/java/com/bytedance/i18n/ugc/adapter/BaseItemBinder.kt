package com.bytedance.i18n.ugc.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder

/**
 * Binds the rows of one item type of the text decoration panels. A binder overrides either the
 * multitype pair (onCreateViewHolder, onBindViewHolder) or createViewHolder and bindViewHolder.
 */
abstract class BaseItemBinder : ItemViewBinder<BaseItem, BaseViewHolder>() {

    open fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder =
        throw UnsupportedOperationException("${javaClass.name} creates no view holder")

    open fun bindViewHolder(vh: BaseViewHolder, item: BaseItem) {
        vh.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder =
        createViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: BaseViewHolder, item: BaseItem) {
        bindViewHolder(holder, item)
    }
}
