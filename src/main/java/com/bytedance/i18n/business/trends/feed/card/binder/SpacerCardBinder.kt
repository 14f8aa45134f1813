/*
 * Renders a PKDividerItem as a bare View that fills the parent's height, with the item's width
 * read as dp, leaving a gap between neighbouring cards.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.uilib.utils.DimensionUtils
import me.drakeet.multitype.ItemViewBinder

class SpacerCardBinder : ItemViewBinder<PKDividerItem, SpacerViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SpacerViewHolder {
        return SpacerViewHolder(View(inflater.context))
    }

    override fun onBindViewHolder(vh: SpacerViewHolder, data: PKDividerItem) {
        // This runs on every bind because a recycled holder may have shown an item with another
        // width; the pixel value is truncated, so 4.5 becomes 4.
        vh.view.layoutParams = ViewGroup.LayoutParams(
            DimensionUtils.dpToPx(data.width).toInt(),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
