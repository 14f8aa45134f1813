package com.bytedance.i18n.android.feed.card.base

import android.view.View
import com.bytedance.i18n.di.ServiceBinding

/**
 * A recycled card view may come back hidden or faded by the animation that took it off the list;
 * it is shown whole again before its new model is bound.
 */
@ServiceBinding(ItemViewProcessor::class)
class ItemViewProcessorImpl : ItemViewProcessor {
    override fun process(view: View) {
        view.visibility = View.VISIBLE
        view.alpha = 1f
    }
}
