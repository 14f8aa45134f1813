package com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter

/** The collection list's adapter, which carries the source of the list's tags. */
typealias CollectionNotificationAdapter = CollectionPresenterConfig
