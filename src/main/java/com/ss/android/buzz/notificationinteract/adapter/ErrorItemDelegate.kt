/*
 * Binds error list items to retry rows: creating a holder builds a RetryErrorViewHolder, and
 * binding casts the generic holder and item back to their concrete types, then passes the
 * exception and the presenter callback to showError.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ss.android.buzz.notificationinteract.presenter.InteractionCallback

class ErrorItemDelegate(private val presenter: InteractionCallback) : BaseItemBinder<Any, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts fail with ClassCastException unless this binder only receives ErrorItem
        // entries and its own holders.
        bind(holder as RetryErrorViewHolder, item as ErrorItem)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(inflater, parent)
    }

    fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RetryErrorViewHolder {
        return RetryErrorViewHolder(inflater, parent)
    }

    fun bind(viewHolder: RetryErrorViewHolder, baseItem: ErrorItem) {
        viewHolder.showError(baseItem.exception, presenter)
    }

}
