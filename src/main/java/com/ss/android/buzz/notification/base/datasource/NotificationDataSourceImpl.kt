package com.ss.android.buzz.notification.base.datasource

import com.ss.android.buzz.notification.base.repository.RemoteNotificationSource

/** The data source that loads a list's pages from its store, as the follow request page names it. */
typealias NotificationDataSourceImpl = RemoteNotificationSource
