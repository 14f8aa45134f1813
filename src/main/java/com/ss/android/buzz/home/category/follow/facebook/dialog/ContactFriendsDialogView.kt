package com.ss.android.buzz.home.category.follow.facebook.dialog

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogView
import com.ss.android.buzz.home.category.follow.contacts.dialog.EmptyContactsDialogListener
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Shows the friends that SocialFriendsRepository fetched, to follow, once the contacts or Facebook
 * permission is there (FacebookAndContactFriendsDialog); the rest stays as the empty view has it.
 */
@ServiceBinding(ContactsDialogView::class)
class ContactFriendsDialogView : ContactsDialogView by EmptyContactsDialogListener() {
    private var dialog: FacebookAndContactFriendsDialog? = null

    override fun showContactsWithState(eventParamHelper: EventParamHelper, isAuthorized: Boolean?) {
        dialog = FacebookAndContactFriendsDialog(eventParamHelper, isAuthorized).apply { show() }
    }

    override fun dismiss() {
        dialog?.dismissDialog()
        dialog = null
    }
}
