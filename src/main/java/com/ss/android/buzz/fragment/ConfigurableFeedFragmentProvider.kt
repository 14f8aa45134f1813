/*
 * Supplies FeedFragment instances for the configurable feed type. createFragment resolves a
 * category from the bundle and writes an action-bar style and a FeedArgumentConfig into that same
 * bundle. It then attaches the bundle and an event helper to a new FeedFragment. One category
 * value drives the category params, the engine param and the feed key together.
 */
package com.ss.android.buzz.fragment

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
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.bytedance.i18n.sdk.core.utils.collection.toArrayList
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(TabFragmentFactory::class)
class ConfigurableFeedFragmentProvider : TabFragmentFactory {

    override fun getFeedType(): FeedType {
        return FeedType.CONFIGURABLE_FEED
    }

    private fun createEngineParam(category: String): JigsawCoreEngineParam =
        JigsawCoreEngineParam(
            displaySource = 14, category = category,
            fetchTopMsg = true
        )

    override fun createFragment(
        helper: EventParamHelper?,
        bundle: Bundle,
        fmKey: String,
        type: FeedType
    ): Fragment {
        val fragment = FeedFragment()
        // Without a helper from the caller, a new helper with no parent, named after this class,
        // is used, so the fragment always gets one.
        val eventParamHelper = helper ?: EventParamHelper(null, this::class.java.simpleName)
        // A missing video_fragment_category falls back to 637, which makes the feed key
        // feed_configurable:637.
        val category = bundle.getString("video_fragment_category") ?: "637"
        // The caller's bundle is changed in place, so these keys are also visible to anyone still
        // holding it.
        bundle.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
        putFeedArgumentConfig(
            bundle, FeedArgumentConfig(
                categoryParams = CategoryNameParams(category),
                engineParam = createEngineParam(category),
                fragmentName = "ConfigurableFeedFragment",
                feedKey = "feed_configurable:" + category,
                componentNames = mutableListOf("VideoFeedComponent").toArrayList()
            )
        )
        fragment.addExtraParamHelper(bundle, eventParamHelper)
        return fragment
    }
}
