/*
 * Builds the fragment for the UGC challenge detail feed and is registered through ServiceBinding
 * as a TabFragmentFactory. A plain FeedFragment first gets event parameters attached, then its
 * arguments bundle is filled with an action bar style and a FeedArgumentConfig. The category name
 * is the only value read from the incoming bundle, and it is used for both the engine parameters
 * and the category parameters.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.event.helper.addExtraParamHelper
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.CategoryNameParams
import com.ss.android.buzz.feed.FeedArgumentConfig
import com.ss.android.buzz.feed.getCategoryName
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.putFeedArgumentConfig
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(TabFragmentFactory::class)
class UgcChallengeDetailFeedFactory : TabFragmentFactory {
    override fun getFeedType(): FeedType = FeedType.UGC_CHALLENGE_DETAIL_FEED

    override fun createFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {

        // When the caller passes no helper, a fresh EventParamHelper named after this class is
        // used, so the step below always receives a non-null helper.
        val eventParamHelper = eventParamHelper ?: EventParamHelper(null, javaClass.simpleName)

        val fragment = FeedFragment().apply {
            addExtraParamHelper(Bundle(), eventParamHelper)
        }
        // requireArguments throws IllegalStateException when the fragment has no arguments bundle,
        // so this step has to run after the fragment has been given one.
        fragment.requireArguments().apply {
            // The enum's name, "V2", is stored as a string, so whatever reads it back must parse
            // that name.
            putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
            // Both components are listed in this order, and atLeastCountBeforePreload is 10.
            putFeedArgumentConfig(
                FeedArgumentConfig(
                    jigsawCoreEngineParam = JigsawCoreEngineParam(14, bundle.getCategoryName(), "", false, false, false),
                    categoryNameParams = CategoryNameParams(bundle.getCategoryName()),
                    feedComponentIds = arrayListOf(
                        "BuzzUgcChallengeLegacyFeedComponent",
                        "BuzzUgcChallengeDetailFeedComponent"
                    ),
                    scene = "ugc_challenge",
                    atLeastCountBeforePreload = 10,
                    useDefaultItemDecoration = false
                )
            )
        }
        return fragment
    }
}
