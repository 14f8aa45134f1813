package com.bytedance.i18n.search.base.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.BaseSearchViewModel

/** A binder of a result page's rows, which keeps the page's view model. */
abstract class BaseSearchItemBinder<M, VH : RecyclerView.ViewHolder>(
    val viewModel: BaseSearchViewModel,
    modelClass: Class<out M>
) : SearchItemBinder<M, VH>(modelClass) {

    /** A bind that carries payloads, for a row whose content changed in part. */
    open fun onBindViewHolder(viewHolder: VH, position: Int, payloads: List<Any>) {}
}
