/*
 * Adapts the loading row for a RecyclerView. It inflates a LoadingViewHolder and binds it with the
 * presenter only, after checking that the item is a LoadingItem.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.pushsetting.presenter.PushSettingContract

class LoadingItemDelegate(var presenter: PushSettingContract) : BaseItemDelegate() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        bindLoadingItem(holder as LoadingViewHolder, item as LoadingItem)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createLoadingViewHolder(inflater, parent)
    }

    fun createLoadingViewHolder(inflater: LayoutInflater, parent: ViewGroup) = LoadingViewHolder(inflater, parent)

    fun bindLoadingItem(viewHolder: LoadingViewHolder, baseItem: LoadingItem) {
        // The LoadingItem itself carries nothing the holder needs, so only the presenter is
        // passed.
        viewHolder.bind(presenter)
    }
}
