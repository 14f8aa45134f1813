package com.ss.android.framework

import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.google.gson.Gson
import com.ss.android.utils.GsonProvider

/** What the preference stores need of the app: its context, process and Gson. */
class AppEnv private constructor() {
    fun getContext(): Context = AppContextHolder.getInstance().getApplication()

    /** The manifest runs SharedPrefProvider in the main process, which reads the files itself. */
    fun isProviderProcess(): Boolean = CoreUtils.processInfo.isMainProcess()

    fun getGson(): Gson = GsonProvider.gson

    fun getDefaultAuthority(): String = getContext().packageName + ".SharedPrefProvider"

    companion object {
        private val instance = AppEnv()

        @JvmStatic
        fun getInstance() = instance
    }
}
