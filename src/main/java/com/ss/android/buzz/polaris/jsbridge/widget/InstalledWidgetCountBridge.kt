/*
 * Counts how many copies of a named widget the platform widget manager currently reports, for a
 * JavaScript caller. handle reads the callback id and widget name, then resolves the provider and
 * its widget ids on a background pool within the activity's lifecycle scope. It replies on the
 * main pool through the callback and then as an event.
 */
package com.ss.android.buzz.polaris.jsbridge.widget

import android.appwidget.AppWidgetManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.sdk.core.appwidget.findProviderComponent
import com.bytedance.i18n.sdk.core.appwidget.getAppWidgetIdsSafely
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class InstalledWidgetCountBridge constructor(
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
        // A call without a callback id or params is dropped and gets no reply.
        bridgeCall?.callbackId?.let { callbackId ->
            bridgeCall.params?.let { params ->
                params.optString("widgetName")?.let { widgetName ->
                    activity.lifecycleScope.launch(ThreadPools.background()) {
                        // The manager lookup and provider resolution run off the main thread
                        // because the coroutine was launched on the background pool.
                        val widgetManager = AppWidgetManager.getInstance(activity)
                        val component = findProviderComponent(activity, widgetManager, widgetName)
                        // If no provider component matches widgetName, res is 0 rather than an
                        // error. Otherwise res is the number of ids the manager returns for that
                        // provider; for example, two placed copies give {"res": 2}.
                        val res = if (component == null) 0 else widgetManager.getAppWidgetIdsSafely(component).count()
                        val data = JSONObject().put("res", res)

                        // If the activity is destroyed first, lifecycleScope cancels the coroutine
                        // and neither reply is sent.
                        withContext(ThreadPools.main()) {
                            // 1. callback
                            callback.invokeCallback(callbackId, data)

                            // 2. notify js caller
                            callback.sendEvent("app.getInstalledWidgetCount", data)
                        }
                    }
                }
            }
        }
        return false
    }
}
