package com.ss.android.buzz.polaris.service

import android.app.Activity
import com.ss.android.buzz.polaris.view.PolarisPopupView

/**
 * Makes the popup view that a page at the given position shows, or null when it shows none.
 */
interface PolarisViewProvider {
    fun createPopupView(activity: Activity, position: String, halfPage: Boolean): PolarisPopupView?
}
