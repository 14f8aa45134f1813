package com.ss.android.buzz.polaris.jsbridge

import android.app.Activity
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import com.ss.android.buzz.polaris.calendar.CalendarReminder
import org.json.JSONObject

/** Puts the reminder that the page describes into the calendar and answers with the error code (0 when it went in). */
class InsertCalendarBridge(private val activity: Activity?, private val callback: JsCallback?) : BridgeHandler {
    override fun handle(call: BridgeCall?, data: JSONObject?): Boolean {
        val context = activity ?: return false
        call ?: return false
        val params = call.params
        val result = CalendarReminder().scheduleReminder(context, params, params?.optInt("schedule_time") ?: 0)
        callback?.invokeCallback(call.callbackId, JSONObject().put("code", result.errorCode).put("message", result.errorMessage))
        return false
    }
}
