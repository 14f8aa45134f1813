/*
 * Adapts AbsItemViewBinder to feed holders by forwarding attach, detach and recycle callbacks to
 * the holder's onAttached, onDetached and onRecycled methods.
 */
package com.bytedance.i18n.android.feed.card.base

import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawModelNode
import com.ss.android.buzz.feed.FeedViewHolder

abstract class FeedItemViewBinder<D : JigsawModelNode, VH : FeedViewHolder<D>> : AbsItemViewBinder<D, VH>() {

    override fun onHolderAttached(holder: VH) {
        holder.onAttached()
    }

    override fun onHolderDetached(holder: VH) {
        holder.onDetached()
    }

    override fun onHolderRecycled(holder: VH) {
        holder.onRecycled()
    }

    /**
     * Left empty, so a bind that carries payloads updates nothing unless a subclass overrides
     * this.
     */
    override fun bindItemWithPayloads(holder: VH, item: D, payloads: List<Any>) {

    }

}
