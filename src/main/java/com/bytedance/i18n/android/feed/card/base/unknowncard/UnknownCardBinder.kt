package com.bytedance.i18n.android.feed.card.base.unknowncard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder

/**
 * Shows each UnknownCardModel, the stand-in of a cell that the feed could not read, as an UnknownCard.
 */
class UnknownCardBinder : JigsawItemViewBinder<UnknownCardModel>() {
    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard = UnknownCard()
}
