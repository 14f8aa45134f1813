package com.ss.android.buzz.login.onekeylogin

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.application.app.settings.ILoginLocalSettings

/**
 * Whether the login page offers the one-key sign-in: with the saved account on a device that can
 * sign in with one key, or else again through the last third-party platform; not once the user
 * closed it.
 */
object OneKeyLoginHelper {
    @JvmStatic
    fun isOneClickAvailable(): Boolean = with(obtainLocalSettings(ILoginLocalSettings::class)) {
        canDeviceOneKeyLogin && !hasClosedOneKeyLogin && !platform.isNullOrEmpty()
    }

    @JvmStatic
    fun isLastThirdPartyAvailable(): Boolean = with(obtainLocalSettings(ILoginLocalSettings::class)) {
        !canDeviceOneKeyLogin && !hasClosedOneKeyLogin && !platform.isNullOrEmpty() && platform != "phone"
    }
}
