package com.bytedance.i18n.sdk.core.utils.device

import android.content.Context

/** What kind of device the app runs on. */
object DeviceUtils {
    /** A tablet: the smallest side of the screen is 600 dp or more. */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
