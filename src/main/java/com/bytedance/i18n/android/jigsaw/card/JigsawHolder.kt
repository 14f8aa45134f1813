package com.bytedance.i18n.android.jigsaw.card

import androidx.recyclerview.widget.RecyclerView

/**
 * The RecyclerView holder of a created [JigsawCard]; D is the model class the card binds.
 */
class JigsawHolder<D>(val card: JigsawCard) : RecyclerView.ViewHolder(card.rootView!!)

typealias JigsawViewHolder<D> = JigsawHolder<D>
