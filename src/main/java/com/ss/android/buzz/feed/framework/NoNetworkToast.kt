package com.ss.android.buzz.feed.framework

import android.app.Activity

/**
 * Shows the toast that tells the user there is no network, on a light or a dark background.
 */
interface NoNetworkToast {
    fun showNoNetworkToast(activity: Activity, useLightBackground: Boolean, callback: ImmersiveVerticalKitaConfig)
}
