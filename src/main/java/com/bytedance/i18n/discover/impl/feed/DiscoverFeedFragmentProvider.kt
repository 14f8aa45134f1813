/*
 * Builds the regular discover tab feed for DISCOVER_FEED. It creates a FeedFragment and gives its
 * arguments event parameters and the V2 action bar style. It also adds a FeedArgumentConfig that
 * combines the category name, a Jigsaw engine setup that refreshes in the background, and the list
 * of custom component ids. Immersive categories get DiscoverFeedComponent added to that list,
 * which applies the refresh offset.
 */
package com.bytedance.i18n.discover.impl.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.util.BuzzFragmentUtils
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.CategoryNameParams
import com.ss.android.buzz.feed.FeedArgumentConfig
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.getCategoryName
import com.ss.android.buzz.feed.putFeedArgumentConfig
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.buzz.util.extensions.sanitizeList
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(TabFragmentFactory::class)
class DiscoverFeedFragmentProvider : TabFragmentFactory {
    override fun getFeedType(): FeedType = FeedType.DISCOVER_FEED

    override fun createFragment(eventParamHelper: EventParamHelper?, arguments: Bundle, categoryFmKey: String, categoryType: FeedType): Fragment {
        val feedFragment = FeedFragment()
        // The order matters: requireArguments below throws if the fragment has no arguments Bundle
        // at that point.
        BuzzFragmentUtils.addEventParams(feedFragment, arguments, EventParamHelper(eventParamHelper, categoryFmKey))

        val cardStyle = BuzzActionBarStyle.V2

        val fragmentArguments = feedFragment.requireArguments()
        fragmentArguments.putString("ACTION_BAR_STYLE", cardStyle.name)
        val engineParam = JigsawCoreEngineParam(
            type = 14,
            feedSource = arguments.getCategoryName(),
            needRefreshInBg = true
        )
        // Uses an empty list when the caller passes no component ids, so the add below always has
        // a list to work on.
        val customComponentIds = arguments.getStringArrayList(
            "CUSTOM_COMPONENT_IDS"
        ) ?: ArrayList()
        sanitizeList(customComponentIds)

        // The flag is read from the new fragment's arguments, not from the incoming bundle. When
        // it is true, DiscoverFeedComponent is attached to the feed.
        if (fragmentArguments.getBoolean("has_immersive_category")) {
            customComponentIds.add("DiscoverFeedComponent")
        }

        fragmentArguments.putFeedArgumentConfig(
            FeedArgumentConfig(
                isVideoImmersiveCategory = true,
                categoryNameParams = CategoryNameParams(
                    arguments.getCategoryName()
                ),
                jigsawEngineParam = engineParam,
                categoryType = "discover",
                customComponentIds = customComponentIds
            )
        )

        return feedFragment
    }
}
