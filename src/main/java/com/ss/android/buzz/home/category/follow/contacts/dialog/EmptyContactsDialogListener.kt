/*
 * Provides a do-nothing ContactsDialogView whose four overrides ignore their arguments, for use
 * wherever a view is required but nothing should be shown or reported.
 */
package com.ss.android.buzz.home.category.follow.contacts.dialog

import com.ss.android.framework.statistic.params.EventParamHelper

class EmptyContactsDialogListener : ContactsDialogView {

    override fun dismiss() {}

    override fun showContacts(eventParamHelper: EventParamHelper) {}

    override fun showContactsWithState(helper: EventParamHelper, state: Boolean?) {}

    override fun reportImpression(eventParamHelper: EventParamHelper) {}
}
