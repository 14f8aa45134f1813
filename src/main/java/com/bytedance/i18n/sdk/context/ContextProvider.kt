package com.bytedance.i18n.sdk.context

import android.app.Application

/** The application and whether the build is a debug one, from AppContextHolder. */
object ContextProvider {
    @JvmStatic fun getInstance(): ContextProvider = this
    @JvmStatic fun get(): ContextProvider = this

    val application: Application get() = AppContextHolder.getInstance().getApplication()
    val applicationContext: Application get() = application
    val isDebug: Boolean get() = AppContextHolder.getInstance().isDebug()
}
