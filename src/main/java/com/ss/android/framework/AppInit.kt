package com.ss.android.framework

import android.app.Application
import com.bytedance.i18n.sdk.context.AppContextHolder

/** The application, for code that has no context at hand. */
object AppInit {
    @JvmStatic
    val sApplication: Application
        get() = AppContextHolder.getInstance().getApplication()

    @JvmStatic
    val appContext: Application
        get() = sApplication

    @JvmStatic
    val app: Application
        get() = sApplication
}
