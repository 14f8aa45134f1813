package com.bytedance.i18n.android.jigsaw.card

import androidx.recyclerview.widget.RecyclerView

/**
 * The RecyclerView holder of a created [JigsawCard]; D is the model class the card binds.
 */
class JigsawHolder<D>(val card: JigsawCard) : RecyclerView.ViewHolder(card.rootView!!) {
    /** The card that this holder shows. */
    fun boundCard(): JigsawCard = card
}

typealias JigsawViewHolder<D> = JigsawHolder<D>
