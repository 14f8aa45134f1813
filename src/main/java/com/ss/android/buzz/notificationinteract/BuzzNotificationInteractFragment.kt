package com.ss.android.buzz.notificationinteract

/** The interacting users page, under the name that its rows log. */
typealias BuzzNotificationInteractFragment = BuzzNotificationInteractUsersFragment
