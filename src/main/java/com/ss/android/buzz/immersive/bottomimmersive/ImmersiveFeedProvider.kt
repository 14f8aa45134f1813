/*
 * Builds the FeedFragment for the bottom-tab immersive video feed. The caller's bundle and a
 * wrapped EventParamHelper are attached first, and the fragment's arguments are then filled. Those
 * arguments carry an action bar style, an immersive flag, localized "no more" texts and a
 * FeedArgumentConfig. The config turns off refresh, load more and preload, names the feed
 * components to create and supplies a jigsaw engine parameter built by buildEngineParam.
 * getFeedType reports this factory as BOTTOM_TAB_IMMERSIVE.
 */
package com.ss.android.buzz.immersive.bottomimmersive

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.fragment.args.attach
import com.bytedance.i18n.sdk.context.ContextProvider
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.CategoryNameParams
import com.ss.android.buzz.feed.FeedArgumentConfig
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.putFeedArgumentConfig
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceBinding(value = TabFragmentFactory::class)
class ImmersiveFeedProvider : TabFragmentFactory {
    override fun createFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        val feedFragment = FeedFragment()
        // attach must run before requireArguments, which throws when the fragment has no
        // arguments.
        feedFragment.attach(bundle, EventParamHelper(eventParamHelper, fmKey))
        val arguments = feedFragment.requireArguments()
        arguments.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
        arguments.putInt("immersive_style", 1)
        // The strings are resolved once, through the application context, when the fragment is
        // built.
        arguments.putString("immersive_no_more_title", getLocalizedString(R.string.immersive_no_more_title))
        arguments.putString("key_immersive_no_more_text", getLocalizedString(R.string.immersive_no_more_text))
        arguments.putString("key_immersive_no_more_button", getLocalizedString(R.string.immersive_no_more_button))
        var componentIds = arrayListOf("BuzzImmersiveVerticalComponentV2")
        componentIds.add("ImmersiveShareAnimationComponent")
        // This id matches BottomFeedComponentProvider.componentId, so the feed creates
        // BottomImmersiveComponent.
        componentIds.add("BottomFeedImmersiveComponent")
        componentIds.add("ImmersiveGuideComponent")
        arguments.putFeedArgumentConfig(FeedArgumentConfig(
            enableRefresh = false,
            enableLoadMore = false,
            categoryNameParams = CategoryNameParams("637"),
            jigsawCoreEngineParam = buildEngineParam(bundle),
            autoRefreshMode = 1,
            enablePreload = false,
            scene = "HomeImmersiveFragment",
            categoryParameter = "immersive_vertical",
            feedComponentIds = componentIds,
        ))
        return feedFragment
    }

    override fun getFeedType(): FeedType {
        return FeedType.BOTTOM_TAB_IMMERSIVE
    }

    private fun getLocalizedString(string: Int): String {
        return ContextProvider.get().applicationContext.getString(string)
    }

    private fun buildEngineParam(bundle: Bundle?): JigsawCoreEngineParam {
        val param =
            JigsawCoreEngineParam(
                14,
                "637",
                askHeadGuid = false,
            )

        // Each entry is copied into the engine parameter as an extra query parameter.
        val queryExtraParam = mapOf(
            "video_immersive_direct" to "vertical",
            "mode" to "video_immersive",
        )
        queryExtraParam.forEach {
            param.setQueryExtraParam(it.key, it.value)
        }

        return param
    }

    companion object
}
