/*
 * Registered as a TabFragmentFactory binding, it answers for the immersive feed type by creating a
 * plain FeedFragment and attaching event parameters to it.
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

@ServiceBinding(
    TabFragmentFactory::class
)
class ImmersiveFeedProvider : TabFragmentFactory {

    override fun getFeedType() = FeedType.IMMERSIVE_FEED

    override fun createFragment(parentHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        // The fragment gets no arguments of its own; the bundle, fmKey and parent helper are used
        // only for event parameters, and type is not read.
        val fragment = FeedFragment()
        // The new EventParamHelper is built from parentHelper, which may be null, and fmKey.
        BuzzFragmentUtils.addEventParams(fragment, bundle, EventParamHelper(parentHelper, fmKey))
        return fragment
    }

}
