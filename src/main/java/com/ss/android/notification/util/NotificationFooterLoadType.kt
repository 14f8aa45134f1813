package com.ss.android.notification.util

/** Where the footer of a notification list stands: its next page loading, or loaded. */
enum class NotificationFooterLoadType {
    STATUS_LOADING,
    STATUS_LOADED
}
