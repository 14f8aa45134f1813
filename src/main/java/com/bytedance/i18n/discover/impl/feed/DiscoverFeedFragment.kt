/*
 * Hosts the discover feed as a child fragment. It inflates a padded container layout and restyles
 * the tab shadow when the category is immersive. It then asks FeedCardService for a DISCOVER_FEED
 * fragment built from its own arguments and places that fragment in main_feed_container.
 */
package com.bytedance.i18n.discover.impl.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.discover.impl.DiscoverViewStyler
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class DiscoverFeedFragment : BuzzBaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Comparing with true means a missing argument or a non-Boolean value skips the shadow
        // adjustment.
        if (arguments?.get("has_immersive_category") == true) {
            val tabShadow = requireView().findViewById<View>(R.id.tab_shadow)
            DiscoverViewStyler.adjustTabShadow(tabShadow)
        }

        // Falls back to a single space when no key was passed.
        val categoryFmKey = arguments?.getString("category_fm_key") ?: " "
        // The arguments are forwarded unchanged, or as an empty Bundle if the fragment has none.
        ClassRegistry.require(FeedCardService::class.java, 137, 2).createFeedFragment(
            getEventParamHelper(),
            arguments ?: Bundle(),
            categoryFmKey,
            FeedType.DISCOVER_FEED
        ).let {
            // Runs on every view creation. replace swaps in a fresh feed rather than stacking
            // another one, and commitAllowingStateLoss lets the commit go through even after state
            // was saved.
            childFragmentManager.beginTransaction()
                .replace(R.id.main_feed_container, it)
                .commitAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return   inflater.inflate(R.layout.discover_fragment_with_padding, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Adds no event parameters of its own.
     */
    override fun fillEventParams(eventParamHelper: EventParamHelper) {
    }
}
