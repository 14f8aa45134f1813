/*
 * Wraps the inflated divider view as a card; its bind does nothing, so every model leaves the view
 * unchanged.
 */
package com.ss.android.buzz.card.topdivider

import android.view.View
import com.bytedance.i18n.android.jigsaw.card.api.JigsawCard2

class TopDividerCardViewHolder(
    val dividerView: View
) : JigsawCard2<TopDividerCardModel>(dividerView) {
    // The divider shows no data.
    override fun bind(data: TopDividerCardModel) {
    }
}
