/*
 * Builds the immersive discover feed for DISCOVER_IMMERSIVE_FEED. It sets up a FeedFragment with
 * the V2 action bar, an immersive style flag and localized end-of-feed texts. Its
 * FeedArgumentConfig names BuzzImmersiveVerticalFragment as the immersive fragment class. Compared
 * with DiscoverFeedFragmentProvider, it turns off background refresh and the default request-more
 * value, and it tags engine queries as vertical video immersive. The component list always holds
 * BuzzImmersiveVerticalComponentV2 and gains ImmersivePageStateComponent only when the experiment
 * flag enables page state.
 */
package com.bytedance.i18n.discover.impl.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.util.BuzzFragmentUtils
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.experiment.ExperimentFlag
import com.ss.android.buzz.feed.CategoryNameParams
import com.ss.android.buzz.feed.FeedArgumentConfig
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.getCategoryName
import com.ss.android.buzz.feed.putFeedArgumentConfig
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceBinding(TabFragmentFactory::class)
class DiscoverImmersiveFeedFragmentProvider : TabFragmentFactory {
    override fun getFeedType(): FeedType = FeedType.DISCOVER_IMMERSIVE_FEED

    override fun createFragment(
        eventParamHelper: EventParamHelper?,
        arguments: Bundle,
        categoryFmKey: String,
        categoryType: FeedType
    ): Fragment {
        val feedFragment = FeedFragment()
        // This must run before requireArguments below, which throws when the fragment has no
        // arguments Bundle.
        BuzzFragmentUtils.addEventParams(feedFragment, arguments, EventParamHelper(eventParamHelper, categoryFmKey))

        val cardStyle = BuzzActionBarStyle.V2

        val fragmentArguments = feedFragment.requireArguments()
        fragmentArguments.putString("ACTION_BAR_STYLE", cardStyle.name)
        fragmentArguments.putInt("immersive_style", 1)

        // The no-more texts are resolved here and stored as plain strings. They keep the language
        // that was active when the fragment was built.
        fragmentArguments.putString(
            "immersive_no_more_title",
            getLocalizedString(R.string.a8_)
        )
        fragmentArguments.putString(
            "key_immersive_no_more_text",
            getLocalizedString(R.string.a8a)
        )
        fragmentArguments.putString("key_immersive_no_more_button", getLocalizedString(R.string.a89))

        fragmentArguments.putFeedArgumentConfig(
            FeedArgumentConfig(
                needRequestMoreDefaultValue = false,
                isVideoImmersiveCategory = false,
                categoryNameParams = CategoryNameParams(
                    arguments.getCategoryName()
                ),
                jigsawEngineParam = buildEngineParam(arguments),
                isFragmentImmersive = true,
                immersiveFragmentClass = "BuzzImmersiveVerticalFragment",
                customComponentIds = arrayListOf<String>().apply {
                    add("BuzzImmersiveVerticalComponentV2")
                    // The experiment flag is checked on each createFragment call, so a change
                    // applies to the next fragment built.
                    if (ClassRegistry.require(ExperimentFlag::class.java, 177, 2).isPageStateEnabled()) {
                        add("ImmersivePageStateComponent")
                    }
                },
                categoryType = "discover"
            )
        )

        return feedFragment
    }

    /**
     * Uses the application context, so its configuration decides the language of the returned
     * text.
     */
    private fun getLocalizedString(resId: Int): String {
        val localizedContext = AppContextHolder.getInstance().getApplicationContext()
        return localizedContext.getString(resId)
    }

    /**
     * Called once per createFragment, so each fragment gets its own engine parameter object.
     */
    private fun buildEngineParam(arguments: Bundle): JigsawCoreEngineParam {
        val engineParam = JigsawCoreEngineParam(
            type = 14,
            feedSource = arguments.getCategoryName(),
            needRefreshInBg = false
        )
        // 设置这个参数，告诉后端这里是竖沉请求
        engineParam.setQueryExtraParam("video_immersive_direct", "vertical")
        // These extras are added to the query on top of the type and feedSource set in the
        // constructor.
        engineParam.setQueryExtraParam("mode", "video_immersive")
        return engineParam
    }
}
