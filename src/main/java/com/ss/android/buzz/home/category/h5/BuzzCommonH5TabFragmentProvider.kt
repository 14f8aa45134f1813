/*
 * getFeedType names the feed this factory serves, and each createFragment call builds a new
 * fragment; the type argument passed in is not read.
 */
package com.ss.android.buzz.home.category.h5

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.buzz.util.BuzzFragmentUtils
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Builds the home tab of a web page category (type 20): a BuzzCommonH5TabFragment that opens the
 * category's "bundle_url".
 */
@ServiceBinding(TabFragmentFactory::class)
class BuzzCommonH5TabFragmentProvider : TabFragmentFactory {
    override fun getFeedType(): FeedType = FeedType.CONFIGURABLE_H5_FEED

    override fun createFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        val fragment = BuzzCommonH5TabFragment()
        // The fragment gets the bundle and a new EventParamHelper built from fmKey and the
        // caller's helper, which may be null.
        BuzzFragmentUtils.bindArguments(fragment, bundle, EventParamHelper(eventParamHelper, fmKey))
        return fragment
    }
}
