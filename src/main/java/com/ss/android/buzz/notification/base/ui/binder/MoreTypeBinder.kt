package com.ss.android.buzz.notification.base.ui.binder

/** The follow request row with its accept and reject buttons, as the follow request page names it. */
typealias MoreTypeBinder = UserNotificationBinder
