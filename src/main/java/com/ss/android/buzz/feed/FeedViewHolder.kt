package com.ss.android.buzz.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The holder of one feed card of model D; its binder tells it when the card is attached,
 * detached and recycled.
 */
open class FeedViewHolder<D>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun onAttached() {}

    open fun onDetached() {}

    open fun onRecycled() {}
}
