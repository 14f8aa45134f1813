package com.ss.android.buzz.feed.framework

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter

/**
 * A feed's adapter, which hears from its card binders each position they have bound.
 */
open class FeedMultiTypeAdapter : MultiTypeAdapter() {
    interface ItemBindListener {
        fun onBind(holder: RecyclerView.ViewHolder, position: Int)
    }

    /**
     * The position a subclass binds at, or -1 to take the holder's own.
     */
    open fun getBindPosition(): Int = -1

    open fun onItemBound(position: Int) {}
}
