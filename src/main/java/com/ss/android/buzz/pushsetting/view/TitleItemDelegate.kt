/*
 * Adapts title rows for a RecyclerView. It inflates a TitleViewHolder and passes each TitleItem
 * and the presenter to its bind.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.pushsetting.presenter.PushSettingContract

class TitleItemDelegate(var presenter: PushSettingContract) : BaseItemDelegate() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException if this delegate is matched with another holder or
        // item type.
        bindTitleItem(holder as TitleViewHolder, item as TitleItem)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createTitleViewHolder(inflater, parent)
    }

    fun createTitleViewHolder(inflater: LayoutInflater, parent: ViewGroup) = TitleViewHolder(inflater, parent)

    fun bindTitleItem(viewHolder: TitleViewHolder, baseItem: TitleItem) {
        viewHolder.bind(baseItem, presenter)
    }
}
