/*
 * Handles taps on the no-permission page's button, debounced by the interval passed in. It asks
 * for login if needed and then shows the contacts permission dialog in the fragment's
 * lifecycleScope. On confirm, it loads contacts and replaces the no-permission page with the list.
 */
package com.ss.android.buzz.home.category.follow.contacts

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogCallback
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsPermissionDialog
import com.ss.android.uilib.DebouncedClickListener

class NoPermissionClickListener(
    initialClick: Long,
    private val fragment: ContactFriendsFragment
) : DebouncedClickListener(initialClick) {
    override fun onDebouncedClick(v: View?) {
        // Nothing happens for a null view, or when the fragment is not attached to an activity.
        if (v != null) {
            fragment.activity?.let { activity ->

                AccountUtils.loginHelper.loginIfNeeded(
                    activity,
                    "contacts no permission view") {
                    ContactsPermissionDialog(fragment.eventParamHelper).showContactsDialog(
                        coroutineScope = fragment.lifecycleScope,
                        callback = object : ContactsDialogCallback {
                            override fun onConfirm() {
                                fragment.viewModel.loadContacts()
                                fragment.updateViewVisibility(showNoPermission = false, showList = true)
                            }
                        },
                        false,
                        0
                    )
                }
            }
        }
    }
}
