/*
 * Creates the fragment for the immersive vertical feed tab. getFeedType reports
 * IMMERSIVE_VERTICAL_FEED, and createFragment returns a bare FeedFragment whose event parameters
 * come from the given extras and a fresh EventParamHelper.
 */
package com.ss.android.buzz.immersive.component

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.util.BuzzFragmentUtils
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(TabFragmentFactory::class)
class ImmersiveVerticalFeedProvider : TabFragmentFactory {

    override fun getFeedType(): FeedType {
        return FeedType.IMMERSIVE_VERTICAL_FEED
    }

    override fun createFragment(
        parentEventParamHelper: EventParamHelper?,
        extras: Bundle,
        fmKey: String,
        type: FeedType
    ): Fragment {
        // The type argument is not consulted, so every call yields the same kind of fragment.
        val fragment: Fragment = FeedFragment()
        // The new helper is chained to the parent helper, which may be null, and keyed by fmKey.
        BuzzFragmentUtils.addEventParams(fragment, extras, EventParamHelper(parentEventParamHelper, fmKey))
        return fragment
    }
}
