package com.ss.android.buzz.home.category.follow.contacts.dialog

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Shows the dialog that asks to find friends from the phone's contacts.
 */
interface IContactDialogService {
    fun showContactDialog(eventParamHelper: EventParamHelper)
}
