/*
 * Implements the profile service around ProfileFragment and the activity-scoped
 * BuzzProfileViewModel. Each lookup first searches the activity's fragment tree for a
 * ProfileFragment, and only when one exists does it return the view model or a page or tab view
 * over it. The prefetch, preload and report methods do nothing here.
 */
package com.ss.android.buzz.profile2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.openUrlWithCallback
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The profile pages are ProfileFragment, which shares the activity's BuzzProfileViewModel.
 */
@ServiceBinding(ProfileService::class)
class ProfileServiceImpl : ProfileService {
    override fun openProfile(userId: Long, avatarUrl: String?, helper: EventParamHelper) {
        // The router fills the bundle through this block. ProfileActivity then hands these extras,
        // including user_id as a long, to ProfileFragment as its arguments.
        openUrlWithCallback("//buzz/user_profile_v2") {
            EventLogger.writeToBundle(this, helper)
            putLong("user_id", userId)
            putString("avatar_url", avatarUrl)
        }
    }

    override fun getProfileViewModel(activity: FragmentActivity): ProfileViewModel? =
        if (findProfileFragment(activity.supportFragmentManager) != null) viewModelOf(activity) else null

    override fun createProfileFragment(): Fragment = ProfileFragment()

    override fun isProfileFragment(fragment: Fragment?): Boolean = fragment is ProfileFragment

    override fun prefetchProfile(userId: String, source: String) {
    }

    override fun reportProfilePrefetch(userId: String, source: String, scene: String) {
    }

    override fun getPreloadStreamCategory(profileFragment: Fragment?, immersiveEnable: Boolean): String = "-1"

    override fun preloadStream(userId: String, category: String) {
    }

    override fun prefetchUser(userId: String) {
    }

    override fun findProfilePage(activity: FragmentActivity): ProfileService.ProfilePage? {
        findProfileFragment(activity.supportFragmentManager) ?: return null
        val viewModel = viewModelOf(activity)
        // The returned object reads the view model on each access, so feedFragment follows the
        // current tab rather than the tab at lookup time.
        return object : ProfileService.ProfilePage {
            override val feedFragment: Fragment?
                get() = viewModel.currentFeedFragment
        }
    }

    override fun getTabData(activity: FragmentActivity): ProfileService.ProfileTabData? {
        findProfileFragment(activity.supportFragmentManager) ?: return null
        val viewModel = viewModelOf(activity)
        return object : ProfileService.ProfileTabData {
            override val refreshLiveData: MutableLiveData<Boolean>
                get() = viewModel.refreshLiveData
        }
    }

    private fun viewModelOf(activity: FragmentActivity) = ViewModelProvider(activity).get(BuzzProfileViewModel::class.java)

    /**
     * The search is depth-first: each fragment is checked, then its children, and the first
     * ProfileFragment found is returned, so a profile nested in a host fragment's tab is still
     * found.
     */
    private fun findProfileFragment(manager: FragmentManager): ProfileFragment? {
        manager.fragments.forEach { fragment ->
            (fragment as? ProfileFragment ?: findProfileFragment(fragment.childFragmentManager))?.let { return it }
        }
        return null
    }
}
