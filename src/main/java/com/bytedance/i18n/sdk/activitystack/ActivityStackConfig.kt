package com.bytedance.i18n.sdk.activitystack

/**
 * Bound by the app to change how long the app may stay in the background before a new session
 * begins.
 */
interface ActivityStackConfig {
    /** In milliseconds. */
    fun getSessionTimeout(): Int
}
