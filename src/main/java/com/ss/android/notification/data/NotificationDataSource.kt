package com.ss.android.notification.data

/** The store of a notification list, as the pages that create their own name it. */
typealias NotificationDataSource = NotificationStore
