package com.bytedance.i18n.search.main.result

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.event.helper.addExtraParamHelper
import com.bytedance.i18n.search.search.main.result.feed.tab.BuzzAllSearchFeedFragment
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Builds the search result's All tab, BuzzAllSearchFeedFragment, with the query extras of the
 * result page in its arguments; the tab fills in its own feed settings.
 */
@ServiceBinding(TabFragmentFactory::class)
class SearchAllFeedProvider : TabFragmentFactory {
    override fun getFeedType(): FeedType = FeedType.SEARCH_ALL

    override fun createFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        val fragment = BuzzAllSearchFeedFragment()
        fragment.addExtraParamHelper(Bundle(bundle), eventParamHelper ?: EventParamHelper(null, fmKey))
        return fragment
    }
}
