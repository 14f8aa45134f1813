/*
 * Supplies the follow feed and its settings-based guide decisions. createFragment builds a
 * FeedFragment, fills its arguments, and then adds an action bar style and a feed configuration.
 * That configuration holds the category, the engine parameters and the ordered list of component
 * ids that the fragment should attach. The guide checks and the KOL check read settings and
 * registry services on every call rather than caching them.
 */
package com.ss.android.buzz.follow.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.follow.service.FollowFeedService
import com.bytedance.i18n.business.follow.settings.model.FollowRecmdShowCategories
import com.bytedance.i18n.business.tab.service.FeedTabService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.fragment.args.fillArguments
import com.bytedance.i18n.sdk.locale.language.AppLanguageProvider
import com.ss.android.buzz.BuzzCounter
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.experiment.ExperimentFlag
import com.ss.android.buzz.feed.CategoryNameParams
import com.ss.android.buzz.feed.FeedArgumentConfig
import com.ss.android.buzz.feed.putFeedArgumentConfig
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.settings.IFollowLaunchSettings
import com.ss.android.buzz.settings.IFollowLocalSettings
import com.ss.android.buzz.settings.IFollowSettings
import com.bytedance.i18n.sdk.core.utils.collection.toArrayList
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(of = [FollowFeedService::class, FeedTabService::class])
class FollowFeedFragmentProvider : FollowFeedService {
    companion object {
        /**
         * The same key is used for the engine category and the category name params, so both refer
         * to one category.
         */
        internal const val KEY_CATEGORY_FOLLOW = "72"
    }

    /**
     * Read fresh from settings on every access, so updated settings take effect without recreating
     * the provider.
     */
    override val showGuideConfig get() =
        obtainSettings(IFollowSettings::class).followShowGuideConfig

    override fun shouldUseDoFollowAction() =
        obtainLocalSettings(IFollowLocalSettings::class).isUseDoFollowAction

    override val recmdShowCategories: FollowRecmdShowCategories
        get() {
            return obtainSettings(IFollowSettings::class).followRecmdShowCategories
        }

    /**
     * Returns false when daysAgo is 0. Otherwise it compares the time elapsed since the
     * ExperimentFlag timestamp with daysAgo in milliseconds; for example, daysAgo 3 needs at least
     * 3*24*60*60*1000 = 259,200,000 ms to have passed.
     */
    private fun isGuideDue(): Boolean {
        val currentTS = System.currentTimeMillis()
        val followSettings = obtainSettings(IFollowSettings::class)
        return followSettings.followShowGuideConfig.daysAgo != 0 && currentTS - ClassRegistry.require(
            ExperimentFlag::class.java,
            177,
            2
        ).timeMillis() >= followSettings.followShowGuideConfig.daysAgo * 24 * 60 * 60 * 1000L
    }

    /**
     * True only when the launch settings' kolRecommendList contains the current app language key.
     */
    private fun hasKolRecommend(): Boolean {
        val list = obtainSettings(IFollowLaunchSettings::class).kolRecommendList
        val languageKey: String = ClassRegistry.require(AppLanguageProvider::class.java, 701, 1).languageKey()
        return list.contains(languageKey)
    }

    /**
     * All three conditions must hold. Evaluation stops at the first false one, so the counter
     * service is only looked up when the guide is enabled and due.
     */
    override fun shouldShowGuide(): Boolean {
        val followSettings = obtainSettings(IFollowSettings::class)
        val guideConfig = followSettings.followShowGuideConfig
        return (guideConfig.enabled && isGuideDue() && ClassRegistry.require(
            BuzzCounter::class.java,
            69,
            2
        ).count() >= guideConfig.minLanguageCount)
    }

    override fun createFragment(paramHelper: EventParamHelper?, bundle: Bundle, fmKey: String): Fragment {
        val fragment = FeedFragment()
        // Without a caller-supplied helper, a new one is created and named after this class.
        val eventParamHelper = paramHelper ?: EventParamHelper(null, this::class.java.simpleName)

        fillArguments(fragment, bundle, eventParamHelper)

        // requireArguments throws if fillArguments left the fragment without an arguments bundle.
        val args = fragment.requireArguments()

        args.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)

        val customParam = JigsawCoreEngineParam(
            feedType = 14,
            category = KEY_CATEGORY_FOLLOW,
        ).apply {
            // This flag is decided once, when the fragment is created; a later language or
            // settings change does not alter it for this fragment.
            firstQueryJustFromLocal = hasKolRecommend()
        }

        val nameParams = CategoryNameParams(KEY_CATEGORY_FOLLOW)
        // The ids name the components that the fragment attaches; "follow_feed_component_v2" and
        // "follow_consume_component" match providers in this package.
        val componentIdList = listOf(
            "TopDividerComponent",
            "follow_feed_component_v2",
            "user_recommend_component",
            "follow_consume_component"
        ).toArrayList()

        val param = FeedArgumentConfig(
            categoryNameParams = nameParams,
            jigsawCoreEngineParam = customParam,
            scene = "FollowFeedFragment",
            feedComponentIds = componentIdList,
        )
        // This is written into the same bundle after fillArguments, so it sits alongside the
        // filled arguments and the action bar style.
        args.putFeedArgumentConfig(param)

        return fragment
    }
}
