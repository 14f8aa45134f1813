/*
 * Relays a web page's task result into the app's action dispatcher and acknowledges it to the
 * page.
 */
package com.ss.android.buzz.polaris.jsbridge

import android.app.Activity
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import com.ss.android.buzz.polaris.task.action.TaskResultAction
import org.json.JSONObject

/** Hands the result that the page reports ("event" and its "data") to the app's listeners as a TaskResultAction. */
class ActionResultBridge(private val activity: Activity?, private val callback: JsCallback?) : BridgeHandler {
    override fun handle(call: BridgeCall?, data: JSONObject?): Boolean {
        // Without params nothing is dispatched and the page gets no callback.
        val params = call?.params ?: return false
        GlobalActions.dispatch(TaskResultAction(params.optString("event"), params.optJSONObject("data")))
        // The page is told yes once the action is dispatched; the return value is false on every
        // path.
        callback?.invokeCallback(call.callbackId, JSONObject().put("res", "yes"))
        return false
    }
}
