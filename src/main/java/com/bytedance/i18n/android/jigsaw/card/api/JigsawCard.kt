package com.bytedance.i18n.android.jigsaw.card.api

import android.view.View
import com.ss.android.buzz.feed.AbsViewHolder

/**
 * A list row of model D on rootView: bind fills it, onViewRecycled and onViewDetached tell it it
 * was recycled or left the screen.
 */
abstract class JigsawCard<D : Any>(rootView: View) : AbsViewHolder<D>(rootView) {
    abstract fun bind(data: D)

    open fun onViewRecycled() {}

    open fun onViewDetached() {}

    override fun bindItem(item: D) {
        bind(item)
    }

    override fun onRecycled() {
        onViewRecycled()
    }

    override fun onDetached() {
        onViewDetached()
    }
}
