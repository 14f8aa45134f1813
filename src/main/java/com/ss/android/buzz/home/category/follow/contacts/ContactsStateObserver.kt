/*
 * Updates the fragment from the view model's permission state, switching between the contact list
 * and the no-permission page.
 */
package com.ss.android.buzz.home.category.follow.contacts

import android.view.View
import androidx.lifecycle.Observer

class ContactsStateObserver<T>(
    private val viewModel: ContactsViewModel,
    private val fragment: ContactFriendsFragment
) :
    Observer<T> {

    override fun onChanged(t: T) {
        // Values must be Boolean or null, and null is ignored. True reloads contacts only while
        // the no-permission page is visible; false always shows that page.
        updateFromState(t as Boolean?)
    }

    private fun updateFromState(t: Boolean?) {
        t?.let {
            if (it) {
                if (fragment.noPermissionView?.visibility == View.VISIBLE) {
                    viewModel.loadContacts()
                    fragment.updateViewVisibility(false, true)
                }
            } else {
                fragment.updateViewVisibility(true, false)
            }
        }
    }
}
