package com.ss.android.buzz.notification.base.data

import com.ss.android.buzz.notification.base.repository.RemoteNotificationSource

/** The data source that loads a list's pages from its store, as the list pages name it. */
typealias BuzzNotificationDataSource = RemoteNotificationSource

typealias DefaultNotificationLoader = RemoteNotificationSource
