/*
 * Builds the FeedFragment for the home immersive feed tab and is registered through ServiceBinding
 * as a TabFragmentFactory for FeedType.HOME_IMMERSIVE_FEED. createFragment first adds event params
 * to the fragment. It then writes the action bar style, the immersive style and the
 * no-more-content texts into the arguments. Finally it stores a FeedArgumentConfig that carries
 * the category name, a Jigsaw engine param set for vertical immersive video, and the ordered list
 * of feature component names.
 */
package com.ss.android.buzz.home.feed

import android.os.Bundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.ContextProvider
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.experiment.ExperimentFlag
import com.ss.android.buzz.feed.CategoryNameParams
import com.ss.android.buzz.feed.FeedArgumentConfig
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.putFeedArgumentConfig
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.buzz.util.BuzzFragmentUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceBinding(TabFragmentFactory::class)
class HomeImmersiveFragmentFactory : TabFragmentFactory {

    companion object {
        /**
         * The same id feeds both CategoryNameParams and the Jigsaw param, so the two refer to one
         * category.
         */
        private const val CATEGORY_ID = "637"

        internal const val COMPONENT_GUIDE_IMMERSIVE = "ImmersiveGuideComponent"
        private const val COMPONENT_BUZZ_VERTICAL = "BuzzImmersiveVerticalComponentV2"
        private const val COMPONENT_IMMERSIVE_PAGE_STATE = "ImmersivePageStateComponent"
        private const val COMPONENT_IMMERSIVE_SHARE = "ImmersiveShareAnimationComponent"
        private const val COMPONENT_HOME_FEED_IMMERSIVE = "HomeFeedImmersiveComponent"
    }

    override fun getFeedType() = FeedType.HOME_IMMERSIVE_FEED

    private fun getStringByRes(resId: Int): String {
        // Reads strings from the application context, so it works before the new fragment is
        // attached.
        return ContextProvider.getInstance().applicationContext.getString(resId)
    }

    private fun buildJigsawParam(bundle: Bundle): JigsawCoreEngineParam {
        // Every call returns a fresh param with the same fixed values and two query extras that
        // select vertical video immersive mode.
        return JigsawCoreEngineParam(14, CATEGORY_ID, "", false, false).apply {
            setQueryExtraParam("video_immersive_direct", "vertical")
            setQueryExtraParam("mode", "video_immersive")
        }
    }

    override fun createFragment(
        parentParamHelper: EventParamHelper?,
        args: Bundle,
        fmKey: String,
        type: FeedType
    ) = FeedFragment().apply {
        BuzzFragmentUtils.addEventParams(this, args, EventParamHelper(parentParamHelper, fmKey))
        // requireArguments throws when no bundle is set, so a bundle must already be attached once
        // addEventParams returns.
        requireArguments().apply {
            putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
            putInt("immersive_style", 1)
        }
        requireArguments().putString("immersive_no_more_title", getStringByRes(R.string.a8_))
        requireArguments().putString("key_immersive_no_more_text", getStringByRes(R.string.a8a))
        requireArguments().putString("key_immersive_no_more_button", getStringByRes(R.string.a89))
        // Names stay in the order they are added. The page-state component appears only when the
        // experiment flag enables it, so the list holds four or five names.
        val featureLabelComponent = ArrayList<String>().apply {
            add(COMPONENT_BUZZ_VERTICAL)
            if (ClassRegistry.require(ExperimentFlag::class.java, 177, 2).isPageStateEnabled()) {
                add(COMPONENT_IMMERSIVE_PAGE_STATE)
            }
            add(COMPONENT_IMMERSIVE_SHARE)
            add(COMPONENT_HOME_FEED_IMMERSIVE)
            add(COMPONENT_GUIDE_IMMERSIVE)
        }
        // The config is written into the same arguments bundle that already holds the keys set
        // above.
        putFeedArgumentConfig(
            requireArguments(),
            FeedArgumentConfig(
                0,
                false,
                false,
                false,
                false,
                CategoryNameParams(CATEGORY_ID),
                buildJigsawParam(args),
                1,
                null,
                true,
                "HomeImmersiveFragment",
                "immersive_vertical",
                featureLabelComponent
            )
        )
    }
}
