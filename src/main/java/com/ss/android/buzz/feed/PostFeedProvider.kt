/*
 * Supplies the POST_FEED tab. createFragment writes an action bar style into a FeedFragment's own
 * arguments, then adds a FeedArgumentConfig. That config holds the user id read from those
 * arguments, an engine parameter from ProfileService, a fixed auto-refresh mode of 2 and the
 * profile_post scene. The only variable parts are the user id and whether UgcComponentService adds
 * a fifth component.
 */
package com.ss.android.buzz.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.event.helper.addExtraParamHelper
import com.ss.android.application.ugc.UgcComponentService
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.util.extensions.toFeedComponentIds
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(TabFragmentFactory::class)

class PostFeedProvider: TabFragmentFactory {
    override fun getFeedType(): FeedType {
        return FeedType.POST_FEED
    }

    override fun createFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        val fragment = FeedFragment()
        eventParamHelper?.let { fragment.addExtraParamHelper(bundle, it) }
        // Throws IllegalStateException if no arguments Bundle is attached yet; writes go straight
        // to the fragment's own Bundle.
        val fragmentArgs = fragment.requireArguments()
        fragmentArgs.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
        val userId = fragmentArgs.getString(categoryParameterKey, "")
        val jigsawCoreEngineParam = ClassRegistry.getService(ProfileService::class.java, 234, 2).buildEngineParam(userId, false, feedId)
        // Four fixed component names in this order, with TopDividerComponent second; an optional
        // name from UgcComponentService is appended after them, and a null name adds nothing.
        val components = arrayListOf(
            "ProfileFloatingBallScrollStatusComponent",
            "TopDividerComponent",
            "ProfilePostBuzzFeedComponent",
            "ProfileFeedForbiddenLayoutConfigComponent")
        ClassRegistry.getService(UgcComponentService::class.java, 351, 2).getComponentName()?.let {
            components.add(it)
        }

        // Passing the user id as categoryParameter makes putFeedArgumentConfig also store it under
        // LAYER_PATH when it is non-empty.
        fragmentArgs.putFeedArgumentConfig(FeedArgumentConfig(
            useDefaultItemDecoration = false,
            categoryNameParams = CategoryNameParams(feedId),
            jigsawCoreEngineParam = jigsawCoreEngineParam,
            autoRefreshMode = 2,
            categoryParameter = userId,
            scene = "profile_post",
            feedComponentIds = components.toFeedComponentIds()
        ))
        return fragment
    }

    private val infoModelKey = "profileInfoModel"
    private val feedId = "486"
    private val preloadCount = 4
    private val categoryParameterKey = "category_parameter"

}
