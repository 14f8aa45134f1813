/*
 * Registered through ServiceBinding as the TabFragmentFactory for the popular feed type.
 * createFragment builds a PopularFeedFragment, attaches its event parameters, and then writes the
 * action bar style and the feed configuration into the fragment's arguments.
 */
package com.ss.android.buzz.home.category.popular

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.event.helper.addExtraParamHelper
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.CategoryNameParams
import com.ss.android.buzz.feed.FeedArgumentConfig
import com.ss.android.buzz.feed.putFeedArgumentConfig
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Builds the home tab's Popular page, category "391": a PopularFeedFragment whose feed the popular
 * components load.
 */
@ServiceBinding(TabFragmentFactory::class)
class PopularFeedFragmentProvider : TabFragmentFactory {
    override fun getFeedType(): FeedType = FeedType.POPULAR_FEED

    override fun createFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        val fragment = PopularFeedFragment()
        // With no helper passed in, a new one is named after the fragment class.
        fragment.addExtraParamHelper(bundle, eventParamHelper ?: EventParamHelper(null, PopularFeedFragment::class.java.simpleName))
        // requireArguments throws unless a Bundle is set by now, so this line must stay after the
        // helper call above.
        val args = fragment.requireArguments()
        args.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
        // The same "391" category names both the page and the engine request, and each of the
        // three component ids is built by the provider registered under it.
        args.putFeedArgumentConfig(
            FeedArgumentConfig(
                categoryNameParams = CategoryNameParams(CATEGORY_POPULAR),
                jigsawCoreEngineParam = JigsawCoreEngineParam(feedType = 14, category = CATEGORY_POPULAR),
                scene = "PopularFeedFragment",
                feedComponentIds = arrayListOf("PopularFeedComponent", "popular_consume_component", "ugc_upload_feed_component")
            )
        )
        return fragment
    }

    companion object {
        private const val CATEGORY_POPULAR = "391"
    }
}
