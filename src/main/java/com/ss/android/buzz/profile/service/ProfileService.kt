package com.ss.android.buzz.profile.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.ss.android.buzz.profile2.ProfileViewModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens, creates and preloads profile pages; looked up through ClassRegistry.
 */
interface ProfileService {
    /** Opens the profile page of userId, showing avatarUrl while it loads. */
    fun openProfile(userId: Long, avatarUrl: String?, helper: EventParamHelper)

    /** The view model of the profile page that activity shows, or null when it shows none. */
    fun getProfileViewModel(activity: FragmentActivity): ProfileViewModel?

    fun createProfileFragment(): Fragment

    fun newProfileFragment(): Fragment = createProfileFragment()

    /** Whether fragment is a profile page. */
    fun isProfileFragment(fragment: Fragment?): Boolean

    fun prefetchProfile(userId: String, source: String)

    /** Prefetches the profile of userId before it is opened, with the click source that helper holds. */
    fun preloadProfile(userId: Long, avatarUrl: String?, helper: EventParamHelper) =
        prefetchProfile(userId.toString(), helper.getString("enter_profile_click_by") ?: "")

    fun reportProfilePrefetch(userId: String, source: String, scene: String)

    /** The category whose stream is preloaded for the profile page, "-1" for none. */
    fun getPreloadStreamCategory(profileFragment: Fragment?, immersiveEnable: Boolean): String

    fun preloadStream(userId: String, category: String)

    fun prefetchUser(userId: String)

    /** The engine param of a profile tab's feed: the posts of userId in category. */
    fun buildEngineParam(userId: String?, isPreload: Boolean, category: String): JigsawCoreEngineParam =
        JigsawCoreEngineParam(
            JigsawCoreEngineParam.FEED_TYPE_BUZZ_PROFILE_POST_FEED, category, userId ?: "", isPreLoad = isPreload
        )

    fun getJigsawEngineParam(userId: String?, isPreload: Boolean, category: String): JigsawCoreEngineParam =
        buildEngineParam(userId, isPreload, category)

    /** Reports that the profile page of userId, shown as a tab or an activity, reached stage. */
    fun reportFragmentTrace(userId: String, scene: String, stage: String) {
    }

    fun reportActivityTrace(userId: String, scene: String, stage: String) {
    }

    /** Ends the trace of the profile page's first load. */
    fun endTrace(userId: String, scene: String) {
    }

    /** The profile page that activity shows, or null when it shows none. */
    fun reportActivityPhase(userId: String, scene: String, phase: String) = reportActivityTrace(userId, scene, phase)

    fun reportFragmentPhase(userId: String, scene: String, phase: String) = reportFragmentTrace(userId, scene, phase)

    /** Reports that the post tab shows its first cards. */
    fun reportFeedShow(userId: String, scene: String) = reportFragmentTrace(userId, scene, "profile_feed_show")

    /** reportFeedShow, under the name that the video tab reports its bound feed by. */
    fun reportFeedBound(userId: String, scene: String) = reportFeedShow(userId, scene)

    /** Reports that a tab shows its banned, blocked or empty state. */
    fun reportProfileException(userId: String, scene: String) = reportFragmentTrace(userId, scene, "profile_exception")

    /** Whether one's own post tab leaves out the draft box entry. */
    fun hideDrafts(): Boolean = false

    fun findProfilePage(activity: FragmentActivity): ProfilePage?

    /** The data of the profile tab that activity shows, or null when it shows none. */
    fun getTabData(activity: FragmentActivity): ProfileTabData?

    interface ProfilePage {
        /** The page's feed of posts. */
        val feedFragment: Fragment?
    }

    interface ProfileTabData {
        /** Set to true to load the profile again. */
        val refreshLiveData: MutableLiveData<Boolean>
    }
}
