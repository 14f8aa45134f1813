/*
 * Builds feed fragments through factories found in ClassRegistry, then recognises them later by a
 * type name stored in their arguments.
 */
package com.bytedance.i18n.business.service.feed.card

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Hands each request to the first bound TabFragmentFactory of the feed type and marks the fragment
 * with that type in its arguments.
 */
@ServiceBinding(FeedCardService::class)
class FeedCardServiceImpl : FeedCardService {
    override fun createFeedFragment(
        eventParamHelper: EventParamHelper?,
        bundle: Bundle,
        tag: String?,
        feedType: FeedType
    ): Fragment {
        // Factories are scanned in registry order, and the first whose feedType matches wins. No
        // match throws IllegalStateException, so every FeedType requested needs a bound factory.
        val factory = ClassRegistry.iterator(TabFragmentFactory::class.java).asSequence()
            .firstOrNull { it.feedType == feedType }
            ?: throw IllegalStateException("no TabFragmentFactory is bound for $feedType")
        // A null tag is passed on as an empty string.
        val fragment = factory.createFragment(eventParamHelper, bundle, tag ?: "", feedType)
        (fragment.arguments ?: Bundle().also { fragment.arguments = it }).putString(KEY_FEED_TYPE, feedType.name)
        // The type name is written into the arguments, creating a Bundle if the factory set none,
        // so that isFeedType can identify the fragment later.
        return fragment
    }

    /**
     * A null fragment, missing arguments, or a fragment not built here all give false.
     */
    override fun isFeedType(fragment: Fragment?, feedType: FeedType): Boolean =
        fragment?.arguments?.getString(KEY_FEED_TYPE) == feedType.name

    /**
     * A fragment that is not a FeedFragment is ignored without error.
     */
    override fun refresh(fragment: Fragment, byUser: Boolean) {
        (fragment as? FeedFragment)?.requestRefresh(byUser)
    }

    companion object {
        const val KEY_FEED_TYPE = "FEED_CARD_SERVICE_FEED_TYPE"
    }
}
