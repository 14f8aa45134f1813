package com.ss.android.notification.listener

import com.ss.android.notification.util.NetworkState

/**
 * What the footer row of a notification list tells its screen: that it shows a state, and that
 * the user asked to load again.
 */
interface NotificationFooterListener {
    fun onFooterShow(state: NetworkState)

    fun retry()
}
