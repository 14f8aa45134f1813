/*
 * Binds LoadingItem to the static no-more footer, which is stretched across every column when
 * shown in a staggered grid.
 */
package com.ss.android.buzz.comment.gif_comment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import me.drakeet.multitype.ItemViewBinder

class NoMoreBinder : ItemViewBinder<LoadingItem, NoMoreViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NoMoreViewHolder {
        return NoMoreViewHolder(inflater, parent)
    }

    /**
     * There is nothing to bind, because the layout is fixed and the item supplies no data here.
     */
    override fun onBindViewHolder(holder: NoMoreViewHolder, item: LoadingItem) {
    }

    // Lets the item span every column of a staggered grid.
    override fun onViewAttachedToWindow(holder: NoMoreViewHolder) {
        super.onViewAttachedToWindow(holder)
        val params = holder.itemView.layoutParams
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            params.isFullSpan = true
        }
    }
}
