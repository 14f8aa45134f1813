package com.bytedance.i18n.search.main.result

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.event.helper.addExtraParamHelper
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.CategoryNameParams
import com.ss.android.buzz.feed.FeedArgumentConfig
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.putFeedArgumentConfig
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Builds the search result's All tab: a feed of the search engine type over category "495", with
 * the query extras of the result page in its arguments, as BuzzAllSearchFeedFragment sets them.
 */
@ServiceBinding(TabFragmentFactory::class)
class SearchAllFeedProvider : TabFragmentFactory {
    override fun getFeedType(): FeedType = FeedType.SEARCH_ALL

    override fun createFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        val fragment = FeedFragment()
        fragment.addExtraParamHelper(Bundle(bundle), eventParamHelper ?: EventParamHelper(null, fmKey))
        val args = fragment.requireArguments()
        args.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
        args.putFeedArgumentConfig(
            FeedArgumentConfig(
                categoryNameParams = CategoryNameParams(CATEGORY_SEARCH_ALL),
                jigsawCoreEngineParam = JigsawCoreEngineParam(JigsawCoreEngineParam.FEED_TYPE_BUZZ_SEARCH, CATEGORY_SEARCH_ALL),
                scene = "search_all"
            )
        )
        return fragment
    }

    companion object {
        private const val CATEGORY_SEARCH_ALL = "495"
    }
}
