/*
 * Tells a JavaScript caller whether a named widget has ever been pinned. handle reads the callback
 * id and widget name from the bridge call and checks the local widget store on a background pool
 * inside the activity's lifecycle scope. It then switches to the main pool and replies twice: once
 * through the callback and once as a broadcast event.
 */
package com.ss.android.buzz.polaris.jsbridge.widget

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.sdk.core.appwidget.local.AppWidgetLocalStore
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class EverInstalledWidgetBridge constructor(
    private val activity: ComponentActivity,
    private val callback: JsCallback
) : BridgeHandler {
    override fun onAttach(): Unit = Unit

    override fun onDetach(): Unit = Unit

    /**
     * Handle javascript call
     *
     * @param bridgeCall Bridge call
     * @param param Event extras param
     *
     * @return return true if the js call is native intercepted
     */
    override fun handle(bridgeCall: BridgeCall?, param: JSONObject?): Boolean {
        // Nothing is launched unless the call carries both a callback id and params, so a call
        // missing either gets no reply.
        bridgeCall?.callbackId?.let { callbackId ->
            bridgeCall.params?.let { params ->
                params.optString("widgetName")?.let { widgetName ->
                    activity.lifecycleScope.launch(ThreadPools.background()) {
                        // res is true when widgetName is in the stored ever-pinned collection,
                        // even if that widget has since been removed.
                        val res = AppWidgetLocalStore.getEverPinedWidgets().contains(widgetName)
                        val data = JSONObject().put("res", res)

                        // Both replies carry the same data object, for example {"res": true}. The
                        // callback is sent first, then the event.
                        withContext(ThreadPools.main()) {
                            // 1. callback
                            callback.invokeCallback(callbackId, data)

                            // 2. notify js caller
                            callback.sendEvent("app.checkEverInstalledWidget", data)
                        }
                    }
                }
            }
        }
        return false
    }
}
