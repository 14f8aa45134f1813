/*
 * Runs each time the fragment becomes visible. It rechecks the contacts permission to switch
 * between the list and the no-permission page, reports a contacts page show event with its entry
 * source, and records in local settings that the contacts view was shown. A change to invisible
 * does nothing.
 */
package com.ss.android.buzz.home.category.follow.contacts

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.home.category.follow.contacts.util.ContactsPermissionChecker
import com.ss.android.buzz.home.category.follow.event.FollowEvents
import com.ss.android.buzz.settings.IFollowLocalSettings
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityListener
import kotlinx.coroutines.launch

class VisibilityChangeListener(private val fragment: ContactFriendsFragment) : FragmentVisibilityListener {
    override fun onVisibilityChanged(visible: Boolean, flag: Boolean) {
        if (visible) {
            fragment.lifecycleScope.launch(ThreadPools.main()) {
                val context = AppContextHolder.getInstance().getContext()
                // Only the permission is checked here, not the config flag that
                // loadContactsPermission also reads. The pages change only when the page on screen
                // disagrees with the permission; otherwise the current page stays.
                val hasPermission = ContactsPermissionChecker().checkContactsPermission(context)
                // A null noPermissionView counts as not visible, so a missing permission leads to
                // the page being inflated and shown.
                if (fragment.noPermissionView?.visibility == View.VISIBLE && hasPermission) {
                    fragment.viewModel.loadContacts()
                    fragment.updateViewVisibility(showNoPermission = false, showList = true)
                } else if (fragment.noPermissionView?.visibility != View.VISIBLE && !hasPermission) {
                    fragment.updateViewVisibility(showNoPermission = true, showList = false)
                }
            }

            // contact list page show event
            FollowEvents.ContactsListPageShow().apply {
                // The entry source comes from the view model when it is set, and otherwise from
                // the enter_from argument with follow_list_page_swipe as the default, or null when
                // there are no arguments. Because enterFrom is cleared below, a later show falls
                // back to the argument: with enterFrom set to search, the first show reports
                // search and the next reports the argument.
                if (fragment.viewModel.enterFrom.isNotEmpty()) {
                    contactEnterFrom = fragment.viewModel.enterFrom
                } else {
                    contactEnterFrom = fragment.arguments?.getString("enter_from", "follow_list_page_swipe")
                }
                fragment.eventParamHelper.putParam("enter_from", contactEnterFrom)
                AsyncEventDispatcher.dispatch(this)
            }
            // clear viewModel's enterFrom
            fragment.viewModel.enterFrom = ""

            // remember that the contacts view has been shown
            obtainLocalSettings(IFollowLocalSettings::class).setShowedContactsView(true)
        }
    }
}
