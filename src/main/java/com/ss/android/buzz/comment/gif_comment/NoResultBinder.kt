/*
 * Binds EmptyItem to the static no-result footer, which is stretched across every column when
 * shown in a staggered grid.
 */
package com.ss.android.buzz.comment.gif_comment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import me.drakeet.multitype.ItemViewBinder

class NoResultBinder : ItemViewBinder<EmptyItem, NoResultViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NoResultViewHolder {
        return NoResultViewHolder(inflater, parent)
    }

    /**
     * There is nothing to bind, because the layout is fixed and the item supplies no data here.
     */
    override fun onBindViewHolder(holder: NoResultViewHolder, item: EmptyItem) {
    }

    // Lets the item span every column of a staggered grid.
    override fun onViewAttachedToWindow(holder: NoResultViewHolder) {
        super.onViewAttachedToWindow(holder)
        val params = holder.itemView.layoutParams
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            params.isFullSpan = true
        }
    }
}
