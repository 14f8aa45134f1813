package com.ss.android.notification.util

/**
 * Why a notification list shows no items: nothing to show, no network, or a server error.
 */
enum class NotificationDataStatus {
    NO_DATA,
    NO_NETWORK,
    SEVER_ERROR
}
