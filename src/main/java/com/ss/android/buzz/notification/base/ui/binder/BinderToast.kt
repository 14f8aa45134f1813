package com.ss.android.buzz.notification.base.ui.binder

/** The notification rows' toast maker, as the collection's item binder names it. */
typealias BinderToast = NotificationItemBinder
