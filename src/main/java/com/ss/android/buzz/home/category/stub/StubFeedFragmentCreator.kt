/*
 * Builds a plain FeedFragment for the stub feed tab and stores a feed configuration in its
 * arguments, derived from the incoming bundle. createFragment lets customizeTabFragment set up the
 * fragment first and then writes into the fragment's own argument bundle. It writes the action bar
 * style, a Jigsaw engine parameter built from the category, feed type, topic and module ids, and a
 * component id list. That list starts from any ids the caller supplied and gets fixed ids
 * appended.
 */
package com.ss.android.buzz.home.category.stub

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.tab.fragment.customizeTabFragment
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.CategoryNameParams
import com.ss.android.buzz.feed.FeedArgumentConfig
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.getCategoryName
import com.ss.android.buzz.feed.getFeedType
import com.ss.android.buzz.feed.putFeedArgumentConfig
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.buzz.util.extensions.ensureUnique
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(TabFragmentFactory::class)
class StubFeedFragmentCreator : TabFragmentFactory {
    /**
     * Always STUB_FEED; createFragment takes a type argument but never reads it.
     */
    override fun getFeedType(): FeedType {
        return FeedType.STUB_FEED
    }

    override fun createFragment(globalEventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        val fragment = FeedFragment()
        return fragment.apply {
            customizeTabFragment(this, bundle, EventParamHelper(globalEventParamHelper, fmKey))
            // requireArguments throws IllegalStateException when no arguments are set; every put
            // below goes into that bundle, while values are read from the incoming one.
            requireArguments().apply {
                // common
                putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)

                // feed
                val category = bundle.getCategoryName()
                val feedType = bundle.getFeedType()
                // A missing topic id becomes an empty string, passed as categoryParameter.
                val topicId = bundle.getString("topic_id") ?: ""
                val engineParam = JigsawCoreEngineParam(
                    feedType = feedType,
                    category = category,
                    categoryParameter = topicId
                )
                // Missing module id and module type both default to "0".
                engineParam.setQueryExtraParam("module_id", bundle.getString("module_id") ?: "0")
                engineParam.setQueryExtraParam("module_type", bundle.getString("module_type") ?: "0")
                // Caller-supplied ids come first, and a missing list starts empty before the fixed
                // ids are appended.
                val components = bundle.getStringArrayList("CUSTOM_COMPONENT_IDS") ?: arrayListOf()
                val categoryNameParams = CategoryNameParams(category)
                // Both keys embed the category, so category 637 yields StubFeedFragment:637 and
                // stub_feed:637.
                val fragmentKey = "StubFeedFragment:$category"
                val feedEngineKey = "stub_feed:$category"
                // Only category "637" gets TopDividerComponent, placed ahead of the two ids
                // appended after it.
                if ("637" == category) {
                    components += "TopDividerComponent"
                }
                // This string equals the componentId of StubFeedPageComponentProvider, so every
                // stub feed lists that component.
                components += "StubFeedPageComponent"
                components += "user_recommend_component"
                // The combined list passes through ensureUnique before it is stored, and pageType
                // is fixed at 1.
                putFeedArgumentConfig(
                    this,
                    FeedArgumentConfig(
                        categoryNameParams = categoryNameParams,
                        jigsawCoreEngineParam = engineParam,
                        pageType = 1,
                        fragmentKey = fragmentKey,
                        feedEngineKey = feedEngineKey,
                        componentIds = components.ensureUnique()
                    )
                )
            }
        }
    }
}
