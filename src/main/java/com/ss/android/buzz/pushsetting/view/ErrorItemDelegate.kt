/*
 * Adapts error rows for a RecyclerView. It inflates an ErrorViewHolder and binds it with the
 * item's exception and the presenter, so the retry button can call back.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.pushsetting.presenter.PushSettingContract

class ErrorItemDelegate(var presenter: PushSettingContract) : BaseItemDelegate() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        bindErrorItem(holder as ErrorViewHolder, item as ErrorItem)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createErrorViewHolder(inflater, parent)
    }

    fun createErrorViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ErrorViewHolder(inflater, parent)

    fun bindErrorItem(viewHolder: ErrorViewHolder, baseItem: ErrorItem) {
        // Only the exception is passed on, so the holder chooses its message from the exception's
        // type alone.
        viewHolder.bind(baseItem.exception, presenter)
    }
}
