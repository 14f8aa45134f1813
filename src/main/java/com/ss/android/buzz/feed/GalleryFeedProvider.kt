/*
 * Supplies the GALLERY_FEED tab. createFragment builds a FeedFragment and sets its action bar
 * style. It then derives a core engine parameter from the user id in the fragment arguments
 * through ProfileService, and writes a full FeedArgumentConfig back into those same arguments. The
 * component list is three fixed names, plus the UgcComponentService component name at the end when
 * that service reports one.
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
class GalleryFeedProvider: TabFragmentFactory {
    override fun getFeedType(): FeedType {
        return FeedType.GALLERY_FEED
    }

    override fun createFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        val fragment = FeedFragment()
        eventParamHelper?.let { fragment.addExtraParamHelper(bundle, it) }
        // requireArguments throws IllegalStateException unless an arguments Bundle is already
        // attached; the Bundle it returns is the fragment's own, so every put below changes the
        // fragment's arguments.
        val fragmentArg = fragment.requireArguments()
        fragmentArg.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
        // A missing category_parameter entry gives an empty user id.
        val userId = fragmentArg.getString("category_parameter", "")
        // feedId is a property declared below; its initializer has already run by the time this
        // method is called.
        val jigsawCoreEngineParam = ClassRegistry.getService(ProfileService::class.java, 234, 2).buildEngineParam(userId, false, feedId)
        val components = arrayListOf<String>(
            "ProfileFloatingBallScrollStatusComponent",
            "ProfileFeedForbiddenLayoutConfigComponent",
            "ProfileGalleryBuzzFeedComponent")
        ClassRegistry.getService(UgcComponentService::class.java, 351, 2).getComponentName()?.let {
            components.add(it)
        }
        fragmentArg.putFeedArgumentConfig(FeedArgumentConfig(
            useDefaultItemDecoration = false,
            categoryNameParams = CategoryNameParams(feedId),
            jigsawCoreEngineParam = jigsawCoreEngineParam,
            autoRefreshMode = 2,
            scene = "profile_gallery",
            feedComponentIds = components.toFeedComponentIds()
        ))
        return fragment
    }

    private val infoModelKey = "profileInfoModel"
    private val feedId = "556"
    private val preloadCount = 4
}
