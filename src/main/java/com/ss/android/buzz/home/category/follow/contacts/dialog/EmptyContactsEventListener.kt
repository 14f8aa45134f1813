/*
 * Supplies a ContactsDialogListener that ignores every contacts action it receives.
 */
package com.ss.android.buzz.home.category.follow.contacts.dialog

import com.ss.android.framework.statistic.params.EventParamHelper

class EmptyContactsEventListener : ContactsDialogListener {
    override fun onContactsAction(helper: EventParamHelper) {}
}
