/*
 * Shows the load-more footer and asks for the next page whenever the footer is bound.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.ugc.music_bar.item.FooterLoadingState
import me.drakeet.multitype.ItemViewBinder

class LoadMoreAdapter(val onLoadMore: () -> Unit) : ItemViewBinder<FooterLoadingState, LoadMoreViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadMoreViewHolder {
        return LoadMoreViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: LoadMoreViewHolder, item: FooterLoadingState) {
        // Runs on every bind of the footer, so a rebind calls the callback again.
        onLoadMore()
    }
}
