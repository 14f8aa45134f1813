/*
 * Supplies the LIKED_FEED tab as a FeedFragment whose arguments receive a locally built
 * JigsawCoreEngineParam and a FeedArgumentConfig. Unlike the gallery and post providers it calls
 * neither ProfileService nor UgcComponentService. Its component list is therefore always the same
 * three names, and its auto-refresh mode depends on a flag already present in the arguments.
 */
package com.ss.android.buzz.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.event.helper.addExtraParamHelper
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.buzz.util.extensions.toFeedComponentIds
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(TabFragmentFactory::class)
class LikedFeedProvider : TabFragmentFactory {
    override fun getFeedType(): FeedType {
        return FeedType.LIKED_FEED
    }

    override fun createFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        val fragment = FeedFragment()
        eventParamHelper?.let { fragment.addExtraParamHelper(bundle, it) }

        val fragmentArgs = fragment.requireArguments()
        // An absent use_new_profile flag counts as true, so refreshPolicy is 1; only an explicit
        // false gives 2.
        val needRefreshBasedVersion = fragmentArgs.getBoolean(useNewProfileKey, true)
        val refreshPolicy = if (needRefreshBasedVersion) 1 else 2
        fragmentArgs.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
        // A missing entry yields an empty user id, which is also passed as categoryParameter
        // below.
        val userId = fragmentArgs.getString(categoryParameterKey, "")

        // The engine is configured with preload, network and pagination off and only refresh on;
        // engineType 3 and feedId come from the private properties.
        val jigsawCoreEngineParam = JigsawCoreEngineParam(
            engineType = engineType,
            feedId = feedId,
            userId = userId ?: "",
            enablePreload = false,
            enableNetwork = false,
            enablePagination = false,
            enableRefresh = true
        )

        val components = arrayListOf(
            "ProfileFloatingBallScrollStatusComponent",
            "ProfileFeedForbiddenLayoutConfigComponent",
            "ProfileLikedBuzzFeedComponent")

        fragmentArgs.putFeedArgumentConfig(FeedArgumentConfig(
            useDefaultItemDecoration = false,
            categoryNameParams = CategoryNameParams(feedId),
            jigsawCoreEngineParam = jigsawCoreEngineParam,
            autoRefreshMode = refreshPolicy,
            categoryParameter = userId,
            scene = "profile_liked",
            feedComponentIds = components.toFeedComponentIds()
        ))
        return fragment
    }

    private val infoModelKey = "profileInfoModel"
    private val feedId = "1100"
    private val useNewProfileKey = "use_new_profile"
    private val engineType = 3
    private val categoryParameterKey = "category_parameter"

}
