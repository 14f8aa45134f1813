package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

/** The collection list's name for the binder of the rows that gather several actors, which the user can delete. */
typealias RemovableNotificationBinder = CollectionMediaBinder
