package com.bytedance.i18n.android.jigsaw.card.api

import android.view.View
import com.ss.android.buzz.feed.FeedViewHolder

/**
 * A feed card on its view: bind (or bindData) fills it with a model; on recycle it drops what it
 * shows in onViewRecycled, and release and reset let it go of what it holds before reuse.
 */
abstract class JigsawCard2<D>(itemView: View) : FeedViewHolder<D>(itemView) {
    open fun bind(data: D) {
        bindData(data)
    }

    open fun bindData(data: D) {}

    open fun onViewRecycled() {}

    override fun onRecycled() {
        onViewRecycled()
    }

    open fun release() {}

    open fun reset() {}

    fun onCardRecycled() = onRecycled()

    fun onCardReleased() = release()
}
