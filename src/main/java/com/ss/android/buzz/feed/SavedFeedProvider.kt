/*
 * Supplies the SAVED_FEED tab as a FeedFragment configured in place. It reads the user id from the
 * fragment's own arguments and builds a JigsawCoreEngineParam with categoryKey as its feed id. It
 * then writes back an action bar style and a FeedArgumentConfig with a fixed auto-refresh mode of
 * 1 and the profile_save scene. Its three component names are fixed, with no service lookups.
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
class SavedFeedProvider : TabFragmentFactory {
    override fun getFeedType(): FeedType {
        return FeedType.SAVED_FEED
    }

    override fun createFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        val fragment = FeedFragment()
        eventParamHelper?.let { fragment.addExtraParamHelper(bundle, it) }

        // requireArguments throws IllegalStateException when no arguments Bundle is attached;
        // otherwise every put below modifies that Bundle.
        val fragmentArgs = fragment.requireArguments()
        fragmentArgs.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
        val userId = fragmentArgs.getString(categoryParameterKey, "")
        // Preload and network are off and refresh is on; enablePagination is not passed, so its
        // declared default applies.
        val jigsawCoreEngineParam = JigsawCoreEngineParam(
            engineType = engineType,
            feedId = categoryKey,
            userId = userId,
            enablePreload = false,
            enableNetwork = false,
            enableRefresh = true
        )

        val components = arrayListOf(
            "ProfileFloatingBallScrollStatusComponent",
            "ProfileFeedForbiddenLayoutConfigComponent",
            "ProfileSavedBuzzFeedComponent")

        // categoryKey serves as both the engine feed id and the category name, so the two always
        // match.
        fragmentArgs.putFeedArgumentConfig(FeedArgumentConfig(
            useDefaultItemDecoration = false,
            categoryNameParams = CategoryNameParams(categoryKey),
            jigsawCoreEngineParam = jigsawCoreEngineParam,
            autoRefreshMode = 1,
            categoryParameter = userId,
            scene = "profile_save",
            feedComponentIds = components.toFeedComponentIds()
        ))

        return fragment
    }

    private val categoryKey = "1001"
    private val engineType = 2
    private val categoryParameterKey = "category_parameter"
}
