package com.bytedance.i18n.applog

import com.bytedance.i18n.sdk.context.AppContextHolder
import org.json.JSONObject

/**
 * The app log as the polaris host reaches it: the app's own build info, and the reporter that
 * writes its events through [AppLogApi].
 */
class AppLog private constructor() {
    /** Writes an event with its parameters. */
    class Reporter {
        fun reportEvent(event: String, params: JSONObject?) = AppLogApi.getLogger().onEvent(event, params)
    }

    private val reporter = Reporter()

    fun get(): AppContextHolder = AppContextHolder.getInstance()

    fun reporter(): Reporter = reporter

    companion object {
        @JvmStatic
        val instance = AppLog()
    }
}
