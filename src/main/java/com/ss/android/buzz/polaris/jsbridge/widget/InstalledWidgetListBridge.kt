/*
 * Sends the list of currently pinned widgets to a JavaScript caller. Unlike the other two widget
 * bridges, it ignores params and needs only a callback id. The list is read on a background pool
 * and copied into a JSON array, and the result goes back on the main pool, first by callback and
 * then as an event.
 */
package com.ss.android.buzz.polaris.jsbridge.widget

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.sdk.core.appwidget.getPinnedWidgetList
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class InstalledWidgetListBridge constructor(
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
        // Only the callback id is checked, so a call without one gets no reply.
        bridgeCall?.callbackId?.let { callbackId ->
            activity.lifecycleScope.launch(ThreadPools.background()) {
                val res = activity.getPinnedWidgetList()
                val array = JSONArray()
                // Each element is put as it is, so the entry types follow whatever
                // getPinnedWidgetList returns. An empty list gives {"res": []}.
                res.forEach { array.put(it) }
                val data = JSONObject().put("res", array)

                // The same data reaches both the callback and the event listeners, in that order,
                // unless lifecycleScope has already cancelled the coroutine.
                withContext(ThreadPools.main()) {
                    // 1. callback
                    callback.invokeCallback(callbackId, data)

                    // 2. notify js caller
                    callback.sendEvent("app.getInstalledWidgetList", data)
                }
            }
        }
        return false
    }
}
