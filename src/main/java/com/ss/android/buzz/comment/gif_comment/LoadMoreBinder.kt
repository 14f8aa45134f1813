/*
 * Binds LoadMoreItem to a loading footer and calls onLoadMore each time the footer is bound, so
 * the next page is requested whenever the footer scrolls into view.
 */
package com.ss.android.buzz.comment.gif_comment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import me.drakeet.multitype.ItemViewBinder

class LoadMoreBinder(val onLoadMore: () -> Unit) :
    ItemViewBinder<LoadMoreItem, LoadMoreViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadMoreViewHolder {
        return LoadMoreViewHolder(
            inflater,
            parent
        )
    }

    override fun onBindViewHolder(holder: LoadMoreViewHolder, item: LoadMoreItem) {
        // Runs on every bind, including rebinds of the same item, so the callback must tolerate
        // repeated calls.
        onLoadMore()
    }

    // Lets the item span every column of a staggered grid.
    override fun onViewAttachedToWindow(holder: LoadMoreViewHolder) {
        super.onViewAttachedToWindow(holder)
        val params = holder.itemView.layoutParams
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            params.isFullSpan = true
        }
    }
}
