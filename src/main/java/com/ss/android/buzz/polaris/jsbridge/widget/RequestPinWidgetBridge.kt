/*
 * Answers a JavaScript bridge call that asks to pin a home-screen widget by name. handle reads the
 * call's fields and awaits the pin request on a background pool in the activity's lifecycle scope.
 * On the main pool it then sends the outcome under "res" as both the call's result and an
 * app.requestPinWidget event.
 */
package com.ss.android.buzz.polaris.jsbridge.widget

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.trends.widget.TrendsWidgetService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.appwidget.requestPinAppWidgetByName
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RequestPinWidgetBridge constructor(activity: FragmentActivity, callback: JsCallback) :
    BridgeHandler {
    override fun onDetach() = Unit

    override fun onAttach() = Unit
    private val activity = activity
    private val callback = callback

    override fun handle(bridgeCall: BridgeCall?, params: JSONObject?): Boolean {
        // A null call or null params ends handling with false before any coroutine starts.
        val callbackId = bridgeCall?.callbackId ?: return false
        val widgetName = bridgeCall.params?.optString("widgetName") ?: return false
        val position = bridgeCall.params.optString("position") ?: return false
        // showGuide defaults to 2 when absent, and any nonzero value selects the guide check
        // below.
        val showGuide = bridgeCall.params.optInt("showGuide", 2)

        // Because the scope belongs to the activity, destroying it cancels the request and no
        // reply is sent.
        activity.lifecycleScope.launch(ThreadPools.background()) {
            val res = if (showGuide != 0) {
                // Only a widget whose name matches the trends widget class name goes through the
                // trends service guide; every other name is pinned directly.
                if (widgetName ==
                    ClassRegistry.get(TrendsWidgetService::class.java, 119, 1).getWidgetClassName()
                ) {
                    ClassRegistry.get(TrendsWidgetService::class.java, 119, 1)
                        .requestPinWidgetGuide(activity, position, null, null, TrendsWidgetService.PinWidgetGuideType.DEFAULT).await()
                } else {
                    // 按名称请求添加小组件
                    activity.requestPinAppWidgetByName(widgetName, position).await()
                }
            } else {
                // 按名称请求添加小组件
                activity.requestPinAppWidgetByName(widgetName, position).await()
            }
            val json = JSONObject().put("res", res)
            withContext(ThreadPools.main()) {
                callback.sendResult(callbackId, json)
                callback.sendEvent("app.requestPinWidget", json)
            }
        }

        // Returns false in every path, even after the request has been launched.
        return false
    }
}
