/*
 * Answers a JavaScript bridge call asking whether the launcher supports pinning widgets. The check
 * runs on a background pool in the activity's lifecycle scope, and its boolean is sent under "res"
 * on the main pool as both the call's result and an app.supportPinWidget event.
 */
package com.ss.android.buzz.polaris.jsbridge.widget

import android.appwidget.AppWidgetManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.sdk.core.appwidget.isRequestPinAppWidgetSupportedSafely
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SupportPinWidgetBridge constructor(activity: ComponentActivity, callback: JsCallback) :
    BridgeHandler {
    override fun onDetach() = Unit

    override fun onAttach() = Unit
    private val activity = activity
    private val callback = callback

    override fun handle(bridgeCall: BridgeCall?, params: JSONObject?): Boolean {
        // Without a call there is no callback id to reply to, so handling ends with false.
        val callbackId = bridgeCall?.callbackId ?: return false

        activity.lifecycleScope.launch(ThreadPools.background()) {
            val json = JSONObject().put(
                "res",
                AppWidgetManager.getInstance(activity).isRequestPinAppWidgetSupportedSafely()
            )
            withContext(ThreadPools.main()) {
                callback.sendResult(callbackId, json)
                callback.sendEvent("app.supportPinWidget", json)
            }
        }
        // Returns false even though the reply is delivered later from the coroutine.
        return false
    }
}
