package com.bytedance.i18n.android.feed.card.base

import android.view.View

/**
 * Readies the view of a feed card each time a model is bound to it, before the card fills it.
 */
interface ItemViewProcessor {
    fun process(view: View)
}
