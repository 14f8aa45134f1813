package com.ss.android.notification.util

/**
 * Why a notification page failed to load, as the footer tells it.
 */
object NetworkErrorCode {
    const val NO_NETWORK = 1
    const val SERVER_ERROR = 2
    const val OTHER_ERROR = 3
}
