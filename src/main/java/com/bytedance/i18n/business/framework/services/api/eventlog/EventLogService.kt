package com.bytedance.i18n.business.framework.services.api.eventlog

import android.content.Context
import org.json.JSONObject

/** Writes named events, with their parameters, to the app log. */
interface EventLogService {
    fun logEvent(context: Context?, name: String, params: JSONObject?)

    /** Takes in a changed app log configuration. */
    fun update(context: Context)

    fun track(name: String) = logEvent(null, name, null)
    fun log(name: String) = logEvent(null, name, null)
    fun sendLog(name: String, params: JSONObject?) = logEvent(null, name, params)
    fun sendLog(context: Context?, name: String, params: JSONObject?) = logEvent(context, name, params)
}
