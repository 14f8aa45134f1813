package com.ss.android.application.app.login

import android.content.Context
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.ss.android.application.app.settings.ILoginSettings
import com.ss.android.buzz.utils.BuzzLoginUtils

object AppLoginUtils {
    /** The platform's place (from 1) among the sign-in platforms that the login page lists; 0 when it lists it not. */
    @JvmStatic
    fun getPlatformId(context: Context, platform: String): Int =
        BuzzLoginUtils.processIconList(obtainSettings(ILoginSettings::class).loginScrollableIconList).indexOf(platform) + 1
}
