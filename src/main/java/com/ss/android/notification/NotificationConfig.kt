package com.ss.android.notification

/** How the notification tab looks: style 1 is the message style, any other the default. */
interface NotificationConfig {
    val tabStyle: Int
}
