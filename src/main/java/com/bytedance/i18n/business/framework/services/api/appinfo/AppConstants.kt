package com.bytedance.i18n.business.framework.services.api.appinfo

import com.bytedance.i18n.sdk.context.AppContextHolder

/** Fixed facts of the installed app. */
object AppConstants {
    /** The app's name, as its label reads. */
    @JvmField
    val APP_NAME: String = AppContextHolder.getInstance().getAppName()
}
