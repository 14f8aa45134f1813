package com.ss.android.notification.entity

/**
 * What a notification list is shown with besides its items, handed from the page to its
 * presenter.
 */
class NotificationExtraConfig
