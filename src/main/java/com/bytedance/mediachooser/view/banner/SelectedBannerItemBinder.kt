/*
 * Connects AddItem entries to SelectedBannerViewHolder for a multitype adapter; the holders take
 * no callback.
 */
package com.bytedance.mediachooser.view.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder

class SelectedBannerItemBinder : ItemViewBinder<AddItem, SelectedBannerViewHolder>() {
    override fun onBindViewHolder(vh: SelectedBannerViewHolder, item: AddItem) {
        vh.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SelectedBannerViewHolder {
        return SelectedBannerViewHolder(inflater, parent)
    }
}
