/*
 * Gives a placeholder row an empty view built in code, with no size or content set. The item
 * carries nothing to show, so binding is left empty.
 */
package com.ss.android.buzz.comment.detail.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.comment.list.PlaceholderItem
import me.drakeet.multitype.ItemViewBinder

/**
 * Binds an empty row.
 */
class PlaceholderItemBinder : ItemViewBinder<PlaceholderItem, RecyclerView.ViewHolder>() {
    /**
     * Each holder gets its own new view, so no view is shared between rows.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(View(parent.context)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: PlaceholderItem) {
    }
}
