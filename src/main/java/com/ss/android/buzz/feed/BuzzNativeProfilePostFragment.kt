/*
 * Builds the profile posts feed fragment for category "486" and tags its analytics event when the
 * fragment is created. createFragment follows the same steps as the gallery factory, with three
 * differences: it also gates the feed on blocking, adds the draft service's component, and passes
 * the category string as categoryName. In onCreate, after super.onCreate, loadProfile writes the
 * uid to the event and the profile to the field. getCoreEngineParam then adds fixed tracking
 * params.
 */
package com.ss.android.buzz.feed

import android.os.Bundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.ugc.UgcFeedComponentService
import com.ss.android.article.ugc.draft.DraftFeedComponentService
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.util.BuzzFragmentUtils
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzNativeProfilePostFragment : MainFeedFragment() {

    companion object ProfilePostFactory {
        private val TAG = BuzzNativeProfilePostFragment::class.java.toString()

        fun createFragment(
            bundle: Bundle,
            pageParamHelper: EventParamHelper,
            fmKey: String
        ): BuzzNativeProfilePostFragment {
            val fragment = BuzzNativeProfilePostFragment()
            BuzzFragmentUtils.addEventParams(fragment, bundle, pageParamHelper)
            val fragmentBundle = fragment.requireArguments()
            val actionBarStyleStr = BuzzFragmentUtils.getValue(BuzzSettings, "486")
            // A null setting, or a string that names no BuzzActionBarStyle constant, gives V2.
            val actionBarStyle = actionBarStyleStr?.let { runCatching { BuzzActionBarStyle.valueOf(it) }.getOrNull() } ?: BuzzActionBarStyle.V2
            val profile = fragmentBundle.getParcelable<BuzzProfile>("profileInfoModel")
            // A profile that is neither forbidden nor blocking gives true, and either flag set
            // gives false. A null profile gives true. The engine param below still gets isEnable =
            // false.
            val isEnable = ((profile?.isForbidden() ?: false).not() && (profile?.isBlockingProfile() ?: false).not())
            fragmentBundle.putString("ACTION_BAR_STYLE", actionBarStyle.name)

            val categoryString = fragmentBundle.getString("category_parameter", "")

            // 1 shl 2 evaluates to 4, the same value the gallery feed passes.
            val jigsawCoreEngineParam = JigsawCoreEngineParam(
                1 shl 2,
                "486",
                categoryString ?: "",
                isMainFeed = false,
                isProfile = false,
                isEnable = false
            )
            // The posts component comes first, then the forbidden layout, then up to two optional
            // names. The UGC and draft service names are each added only when non-null, so the
            // list holds two to four entries.
            val configComponent = mutableListOf<String>().also {
                it.add("ProfilePostBuzzFeedComponent")
                it.add("ProfileFeedForbiddenLayoutConfigComponent")

                ServiceLocator.getService(UgcFeedComponentService::class.java).getComponentName()?.let { item ->
                    it.add(item)
                }

                ServiceLocator.getService(DraftFeedComponentService::class.java).getComponentName()?.let { item ->
                    it.add(item)
                }
            }
            val feedParam = BuzzFeedParam(
                categoryId = "486",
                jigsawCoreEngineParam = jigsawCoreEngineParam,
                isEnable = isEnable,
                categoryName = categoryString,
                isInnerFeed = true,
                componentNames = configComponent
            )
            BuzzFeedUtils.putFeedParam(fragmentBundle, feedParam)
            return fragment
        }
    }

    private var profile: BuzzProfile? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadProfile(getArguments())
        getCoreEngineParam()
    }

    /**
     * Despite its name, this only adds fixed event params. "View Channel" and "category_name" both
     * take categoryName, so they always carry the same value.
     */
    private fun getCoreEngineParam() {
        event.addParam("View", "click_home_page_list")
        event.addParam("View Channel", categoryName)
        event.addParam("enter_from", "click_home_page_list")
        event.addParam("comment_click_by", "click_other_homepage")
        event.addParam("category_name", categoryName)
        event.addParam("buzz_card_position", "position_profile")
        event.addParam("article_come_from", "home_page_list")
        event.addParam("topic_click_position", "homepage_hashtag")
        event.addParam("favor_position", "channel")
    }

    private fun loadProfile(bundle: Bundle?) {
        // Null arguments skip both the uid write and the profile read.
        if (bundle != null) {
            try {
                // A missing uid is written as 0. If this put or the parcel read throws, the
                // exception is dropped, and profile keeps its earlier value, which is null on the
                // first onCreate.
                event.putLong("buzz_profile_uid", bundle.getLong("buzz_profile_uid", 0))
                profile = bundle.getParcelable("profileInfoModel")
            } catch (e: Exception) {
                // No-op
            }
        }
    }
}
