/*
 * Adds an optional top divider card to the feed and keeps that card from making an otherwise empty
 * feed count as non-empty. A settings flag read once at construction gates two steps:
 * onAdapterReady registers the divider binder, and onFeedCreate puts the TopDividerInterceptor
 * first in the engine's interceptor list. The empty checker is installed in init whatever the flag
 * says.
 */
package com.ss.android.buzz.article.component

import com.bytedance.i18n.android.feed.setFeedEmptyChecker
import com.bytedance.i18n.android.jigsaw.card.api.FeedItemViewBinder
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedCreateEvent
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.card.topdivider.TopDividerCardBinder
import com.ss.android.buzz.card.topdivider.TopDividerCardModel
import com.ss.android.buzz.card.topdivider.TopDividerInterceptor
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.regiongate.BuzzSettingsKey

class TopDividerComponent(
    fragment: FeedFragment
) : FragmentComponent(fragment) {

    private val topDividerEnabled = ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2)
        .topDividerEnabled()

    /**
     * Created even when the divider is disabled, but added to the engine only when it is enabled.
     */
    private val topDivider = TopDividerInterceptor()

    override fun onAdapterReady() {
        super.onAdapterReady()
        if (topDividerEnabled) {
            feedFragment().feedAdapter().register(
                TopDividerCardModel::class.java,
                TopDividerCardBinder(false)
            )
        }
    }

    init {
        // The feed counts as empty when it holds nothing but the top divider.
        setFeedEmptyChecker(fragment.feedContext()) {
            fragment.feedAdapter().items().filter { it !is TopDividerCardModel }.isEmpty()
        }
    }

    override fun onFeedCreate(model: FeedCreateEvent) {
        super.onFeedCreate(model)
        if (topDividerEnabled) {
            // Index 0 places the divider interceptor ahead of every interceptor already in the
            // list.
            feedFragment().feedViewModel().engineConfig().interceptors().add(0, topDivider)
        }
    }

}
