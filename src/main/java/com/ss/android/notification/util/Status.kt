package com.ss.android.notification.util

/**
 * What a NetworkState means for the footer of a list: a load running, loaded, or failed.
 */
enum class Status {
    RUNNING,
    SUCCESS,
    FAILED
}
