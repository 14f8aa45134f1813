/*
 * Adapts setting rows for a RecyclerView. onCreateViewHolder inflates a DataViewHolder, and
 * onBindViewHolder hands each item to that holder together with the stored presenter, so switch
 * taps can reach the presenter.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.pushsetting.presenter.PushSettingContract

class DataItemDelegate(var presenter: PushSettingContract) : BaseItemDelegate() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException if this delegate is matched with another holder or
        // item type.
        bindDataItem(holder as DataViewHolder, item as SettingDataItem)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createDataViewHolder(inflater, parent)
    }

    fun createDataViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DataViewHolder(inflater, parent)

    fun bindDataItem(viewHolder: DataViewHolder, baseItem: SettingDataItem) {
        viewHolder.bind(baseItem, presenter)
    }
}
