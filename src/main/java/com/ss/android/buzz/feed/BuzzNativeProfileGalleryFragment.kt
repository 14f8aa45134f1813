/*
 * Builds the profile gallery feed fragment and the feed setup it reads later. createFragment
 * copies event params into the new fragment's arguments. It then writes an action bar style and a
 * BuzzFeedParam for category "556" into that same bundle. onCreate later reads the profile back
 * out of the arguments.
 */
package com.ss.android.buzz.feed

import android.os.Bundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.ugc.UgcFeedComponentService
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.util.BuzzFragmentUtils
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzNativeProfileGalleryFragment : MainFeedFragment() {

    companion object ProfileGalleryFactory {
        fun createFragment(
            bundle: Bundle,
            pageParamHelper: EventParamHelper,
            fmKey: String
        ): BuzzNativeProfileGalleryFragment {
            val fragment = BuzzNativeProfileGalleryFragment()
            BuzzFragmentUtils.addEventParams(fragment, bundle, pageParamHelper)
            val fragmentBundle = fragment.requireArguments()
            // The style name comes from the setting keyed "556". A null setting falls back to V2.
            val actionBarStyleStr = BuzzFragmentUtils.getValue(BuzzSettings, "556")
            val actionBarStyle = if (actionBarStyleStr != null) BuzzActionBarStyle.valueOf(actionBarStyleStr) else BuzzActionBarStyle.V2
            fragmentBundle.putString("ACTION_BAR_STYLE", actionBarStyle.name)

            val categoryString = fragmentBundle.getString("category_parameter", "")
            val profile = fragmentBundle.getParcelable<BuzzProfile>("profileInfoModel")
            // Only a profile that reports itself forbidden gives false. A missing profile counts
            // as enabled. The value goes to the feed param, while the engine param below keeps
            // isEnable = false.
            val isEnable = !(profile?.isForbidden() ?: false)

            // The first argument, 1 shl 2, evaluates to 4.
            val jigsawCoreEngineParam = JigsawCoreEngineParam(
                1 shl 2,
                "556",
                categoryString,
                isMainFeed = false,
                isProfile = false,
                isEnable = false
            )
            // The two fixed component names come first. The UGC service's name is appended only
            // when it is non-null, so the list ends with two or three entries.
            val configComponent = mutableListOf<String>().also {
                it.add("ProfileFeedForbiddenLayoutConfigComponent")
                it.add("ProfileGalleryBuzzFeedComponent")

                ServiceLocator.getService(UgcFeedComponentService::class.java).getComponentName()?.let { item ->
                    it.add(item)
                }
            }
            val feedParam = BuzzFeedParam(
                categoryId = "556",
                jigsawCoreEngineParam = jigsawCoreEngineParam,
                isEnable = isEnable,
                isInnerFeed = true,
                componentNames = configComponent
            )
            // The param is written into the bundle from requireArguments(), so it travels with the
            // fragment's arguments.
            BuzzFeedUtils.putFeedParam(fragmentBundle, feedParam)
            return fragment
        }
    }

    private var profile: BuzzProfile? = null

    private fun loadProfile(bundle: Bundle?) {
        profile = bundle?.getParcelable("profileInfoModel")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same "profileInfoModel" entry that createFragment read. Null arguments leave
        // profile null.
        loadProfile(getArguments())
    }
}
