/*
 * Shows each DividerItem as a fixed image row from ImageItemViewHolder's layout. The row does not
 * depend on the item's data.
 */
package com.ss.android.application.social.view.scrollable.signup

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.application.social.view.scrollable.item.DividerItem
import me.drakeet.multitype.ItemViewBinder

class ImageItemAdapter : ItemViewBinder<DividerItem, ImageItemViewHolder>() {

    /**
     * No item data is read, so binding leaves the inflated layout as it is.
     */
    override fun onBindViewHolder(holder: ImageItemViewHolder, item: DividerItem) {
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageItemViewHolder =
        ImageItemViewHolder(inflater, parent)
}
