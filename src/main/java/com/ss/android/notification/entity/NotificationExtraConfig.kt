package com.ss.android.notification.entity

/**
 * What a notification list is shown with besides its items, handed from the page to its
 * presenter: the source of its tags.
 */
typealias NotificationExtraConfig = NotificationTabSource

/** The tags' source, as the collection presenter names it. */
typealias TabListModel = NotificationTabSource
