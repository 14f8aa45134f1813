/*
 * Builds the saved-posts feed fragment for category "1001" and marks its feed context as the saved
 * feed. createFragment sets up the action bar style and a BuzzFeedParam that has only two fixed
 * components and no service lookups. onCreate first flags the feed context. It then copies the
 * profile uid from the arguments onto the event and adds fixed tracking params. Last, it lets the
 * saved state override that uid.
 */
package com.ss.android.buzz.feed

import android.os.Bundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.BuzzFragmentUtils
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzNativeProfileSavedFragment : MainFeedFragment() {

    companion object ProfileSavedFactory {
        private val TAG = BuzzNativeProfileSavedFragment::class.java.toString()

        fun createFragment(
            bundle: Bundle,
            pageParamHelper: EventParamHelper,
            fmKey: String
        ): BuzzNativeProfileSavedFragment {
            val fragment = BuzzNativeProfileSavedFragment()
            BuzzFragmentUtils.addEventParams(fragment, bundle, pageParamHelper)
            val fragmentBundle = fragment.r()
            val actionBarStyleStr = BuzzFragmentUtils.getValue(BuzzSettings, "1001")
            // A null setting gives V2.
            val actionBarStyle = if (actionBarStyleStr != null) BuzzActionBarStyle.valueOf(actionBarStyleStr) else BuzzActionBarStyle.V2
            fragmentBundle.putString("ACTION_BAR_STYLE", actionBarStyle.name)

            val categoryString = fragmentBundle.getString("category_parameter", "")
            val isProfile = false
            val isPreloadEnable = true

            // 1 shl 1 is 2, unlike the 4 that the gallery and post feeds pass. This param sets
            // isPreloadEnable to true and leaves isEnable unset.
            val jigsawCoreEngineParam = JigsawCoreEngineParam(
                1 shl 1,
                "1001",
                categoryString,
                isMainFeed = false,
                isProfile = isProfile,
                isPreloadEnable = isPreloadEnable
            )
            // Holds exactly two fixed names, and no service contributes any others.
            val configComponent = mutableListOf<String>().also {
                it.add("ProfileFeedForbiddenLayoutConfigComponent")
                it.add("ProfileSavedBuzzFeedComponent")
            }
            // isEnable is not passed here, unlike in the gallery and post feeds, because no
            // profile check is made for this feed.
            val feedParam = BuzzFeedParam(
                categoryId = "1001",
                jigsawCoreEngineParam = jigsawCoreEngineParam,
                categoryName = categoryString,
                isInnerFeed = true,
                componentNames = configComponent
            )
            BuzzFeedUtils.putFeedParam(fragmentBundle, feedParam)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs right after super.onCreate and before any event param is written.
        FeedContextUtils.setSavedFeed(feedContext, true)
        val bundle = getArguments()
        if (bundle != null) {
            // A bundle without the key gives 0.
            val uid = bundle.getLong("buzz_profile_uid", 0)
            event.putLong("buzz_profile_uid", uid)
        }
        // These params are fixed. Unlike the post feed, this one sets follow_source and uses
        // click_favorite for enter_from.
        event.addParam("follow_source", "saved")
        event.addParam("buzz_card_position", "position_profile")
        event.addParam("favor_position", "channel")
        event.addParam("enter_from", "click_favorite")
        event.addParam("comment_click_by", "click_list_page")
        // savedInstanceState wins over getArguments(). Its uid overwrites the one put above, and a bundle
        // without the key writes 0. An exception here is dropped, leaving the earlier value in
        // place.
        val fmBundle = savedInstanceState ?: getArguments()
        try {
            fmBundle?.let {
                event.putLong("buzz_profile_uid", it.getLong("buzz_profile_uid", 0))
            }
        } catch (e: Exception) {
        }
    }
}
