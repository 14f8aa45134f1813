/*
 * Supplies the PROFILE_VIDEO_FEED tab as a FeedFragment whose own arguments receive an action bar
 * style and a FeedArgumentConfig. The config is built from the category parameter in those
 * arguments and an engine parameter from ProfileService. The component list is chosen on each
 * call: ProfileFeatureSwitch, fetched once when the provider is constructed, picks the
 * article-type register list or the plain video list. Both lists get the UgcComponentService
 * component name appended when there is one.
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
import com.ss.android.buzz.profile.tabstyle.ProfileFeatureSwitch
import com.ss.android.buzz.util.extensions.toFeedComponentIds
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(TabFragmentFactory::class)
class ProfileVideoFeedProvider : TabFragmentFactory {
    override fun getFeedType(): FeedType {
        return FeedType.PROFILE_VIDEO_FEED
    }

    override fun createFragment(
        eventParamHelper: EventParamHelper?,
        bundle: Bundle,
        fmKey: String,
        type: FeedType
    ): Fragment {
        val fragment = FeedFragment()
        eventParamHelper?.let { fragment.addExtraParamHelper(bundle, it) }
        val fragmentArgs = fragment.requireArguments()
        fragmentArgs.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
        // A missing entry gives an empty string, used both for the engine parameter and as
        // categoryParameter, which putFeedArgumentConfig stores under LAYER_PATH only when
        // non-empty.
        val categoryParameter = fragmentArgs.getString(categoryParameterKey, "")
        val jigsawCoreEngineParam = ClassRegistry.getService(ProfileService::class.java, 234, 2)
            .buildEngineParam(categoryParameter, false, feedId)
        fragmentArgs.putFeedArgumentConfig(FeedArgumentConfig(
            useDefaultItemDecoration = false,
            categoryNameParams = CategoryNameParams(feedId),
            jigsawCoreEngineParam = jigsawCoreEngineParam,
            autoRefreshMode = 2,
            categoryParameter = categoryParameter,
            scene = "profile_video",
            feedComponentIds = selectVideoComponents().toFeedComponentIds()
        ))
        return fragment
    }


    private val infoModelKey = "profileInfoModel"
    private val feedId = "646"
    private val preloadCount = 4
    private val categoryParameterKey = "category_parameter"
    /**
     * Resolved in the property initializer, so the service lookup happens once per provider
     * instance, while the switch itself is asked on every createFragment.
     */
    private val profileFeatureSwitch = ClassRegistry.getService(ProfileFeatureSwitch::class.java, 230, 2)

    private fun selectVideoComponents() =
        if (profileFeatureSwitch.isArticleTypeComponentEnabled()) {
            buildRegisteredComponents()
        } else {
            buildVideoComponents()
        }

    private fun buildRegisteredComponents(): ArrayList<String> {
        // Same shape as buildVideoComponents, but with
        // ProfileVideoArticleTypeFeedComponentRegister second instead of
        // ProfileVideoBuzzFeedComponent last.
        val componentModules = arrayListOf(
            "ProfileFloatingBallScrollStatusComponent",
            "ProfileVideoArticleTypeFeedComponentRegister",
            "ProfileFeedForbiddenLayoutConfigComponent"
        )
        ClassRegistry.getService(UgcComponentService::class.java, 351, 2).getComponentName()?.let {
            componentModules.add(it)
        }
        return componentModules
    }

    private fun buildVideoComponents(): ArrayList<String> {
        val componentModules = arrayListOf(
            "ProfileFloatingBallScrollStatusComponent",
            "ProfileFeedForbiddenLayoutConfigComponent",
            "ProfileVideoBuzzFeedComponent"
        )
        // A new list is built on each call, so appending the optional name never accumulates
        // across fragments.
        ClassRegistry.getService(UgcComponentService::class.java, 351, 2).getComponentName()?.let {
            componentModules.add(it)
        }
        return componentModules
    }
}
