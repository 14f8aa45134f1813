package com.bytedance.i18n.business.framework.base.app.device

import android.app.ActivityManager
import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * What the device is, as far as the app's features care.
 */
object PolarisFeatureFlags {
    /** An Android Go (low-RAM) device. */
    @JvmField
    val IS_ANDROID_GO: Boolean =
        (AppContextHolder.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .isLowRamDevice
}
