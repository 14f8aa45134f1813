/*
 * Exposes app-widget queries and pin requests to a bridge caller. Each handler takes the activity
 * from the BridgeContext. Only when that activity is a FragmentActivity does it launch a coroutine
 * in the activity's lifecycleScope on the background dispatcher. There it gathers widget data from
 * the appwidget helpers, AppWidgetLocalStore or AppWidgetManager, wraps it in a JSONObject and
 * sends it through bridgeContext.callback as a success result. If the activity is not a
 * FragmentActivity, including when it is null, the handler returns without ever calling the
 * callback.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.widget

import android.appwidget.AppWidgetManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.trends.widget.TrendsWidgetService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.appwidget.findProviderComponent
import com.bytedance.i18n.sdk.core.appwidget.getAppWidgetIdsSafely
import com.bytedance.i18n.sdk.core.appwidget.getPinnedWidgetList
import com.bytedance.i18n.sdk.core.appwidget.isRequestPinAppWidgetSupportedSafely
import com.bytedance.i18n.sdk.core.appwidget.requestPinAppWidget
import com.bytedance.i18n.sdk.core.appwidget.local.AppWidgetLocalStore
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.sdk.bridge.annotation.BridgeContextParam
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state of its own, so handlers can run concurrently and in any order; each one reads
 * only its parameters and the widget stores.
 */
class WidgetBridgeModule {

    @BridgeMethod(value = "app.getInstalledWidgetList", sync = "ASYNC")
    public fun getInstalledWidgetList(
        @BridgeContextParam bridgeContext: BridgeContext
    ) {
        val activity = bridgeContext.getActivity()
        if (activity is FragmentActivity) {
            // Because the coroutine belongs to lifecycleScope, it is cancelled if the activity is
            // destroyed first, and then no callback is sent.
            activity.lifecycleScope.launch(ThreadPools.backgroundDispatcher()) {
                val result = getPinnedWidgetList(activity)
                // Copies the pinned entries into the array in list order; an empty list still
                // yields a success with "widgetList": [].
                val widgetList = JSONArray().apply {
                    result.forEach {
                        put(it)
                    }
                }

                val jsonResult = JSONObject().apply {
                    put("widgetList", widgetList)
                }
                bridgeContext.callback(BridgeResult.createSuccessResult(jsonResult, "success"))
            }
        }
    }

    @BridgeMethod(value = "app.supportPinWidget", sync = "ASYNC")
    public fun supportPinWidget(
        @BridgeContextParam bridgeContext: BridgeContext
    ) {
        val activity = bridgeContext.getActivity()
        if (activity is FragmentActivity) {
            activity.lifecycleScope.launch(ThreadPools.backgroundDispatcher()) {
                val appWidgetManager = AppWidgetManager.getInstance(activity)
                // The Boolean is passed through unchanged as "result"; this handler reads no
                // parameters.
                val result = appWidgetManager.isRequestPinAppWidgetSupportedSafely()
                val result1 = JSONObject().apply {
                    put("result", result)
                }
                bridgeContext.callback(BridgeResult.createSuccessResult(result1, "success"))
            }
        }
    }

    @BridgeMethod(value = "app.checkEverInstalledWidget", sync = "ASYNC")
    public fun checkEverInstalledWidget(
        @BridgeContextParam bridgeContext: BridgeContext,
        @BridgeParam(value = "widgetName", required = true) widgetName: String
    ) {
        val activity = bridgeContext.getActivity()
        if (activity is FragmentActivity) {
            activity.lifecycleScope.launch(ThreadPools.backgroundDispatcher()) {
                // Answers from the local store with an exact string match on widgetName and makes
                // no AppWidgetManager query, so it can differ from what getInstalledWidgetCount
                // reports.
                val result = AppWidgetLocalStore.everPinedWidgets.contains(widgetName)

                val jsonResult = JSONObject().apply {
                    put("result", result)
                }
                bridgeContext.callback(BridgeResult.createSuccessResult(jsonResult, "success"))
            }
        }
    }

    @BridgeMethod(value = "app.getInstalledWidgetCount", sync = "ASYNC")
    public fun getInstalledWidgetCount(
        @BridgeContextParam bridgeContext: BridgeContext,
        @BridgeParam(value = "widgetName", required = true) widgetName: String
    ) {
        val activity = bridgeContext.getActivity()
        if (activity is FragmentActivity) {
            activity.lifecycleScope.launch(ThreadPools.backgroundDispatcher()) {
                val appWidgetManager = AppWidgetManager.getInstance(activity)
                val providerComponent = activity.findProviderComponent(appWidgetManager, widgetName)
                // When no provider component matches widgetName, the count falls back to 0 instead
                // of failing. For example, a provider with two placed instances returns 2, and an
                // unknown name returns 0.
                val count = providerComponent
                    ?.run { appWidgetManager.getAppWidgetIdsSafely(providerComponent).size }
                    ?: 0

                val result = JSONObject().apply {
                    put("count", count)
                }

                bridgeContext.callback(BridgeResult.createSuccessResult(result, "success"))
            }
        }
    }


    @BridgeMethod(value = "app.requestPinWidget", sync = "ASYNC")
    public fun requestPinWidget(
        @BridgeContextParam bridgeContext: BridgeContext,
        @BridgeParam(value = "widgetName", required = true) widgetName: String,
        @BridgeParam(value = "position", required = true) position: String,
        @BridgeParam(value = "showGuide", required = false, defaultInt = 2) showGuide: Int
    ) {
        val activity = bridgeContext.getActivity()
        if (activity is FragmentActivity) {
            activity.lifecycleScope.launch(ThreadPools.backgroundDispatcher()) {
                // showGuide defaults to 2 when omitted, so any nonzero value, including the
                // default, takes the guide branch. Within that branch, only the name returned by
                // TrendsWidgetService routes to the service; every other name gets the same
                // generic request as showGuide 0.
                val result =
                    if (showGuide != 0) {
                        // With a guide, the trends widget is pinned through its own service.
                        when (widgetName) {
                            // The service is fetched from ClassRegistry twice, once to compare its
                            // name and once to issue the request.
                            ClassRegistry.require(TrendsWidgetService::class.java, 119, 1).getWidgetName() ->
                                ClassRegistry.require(TrendsWidgetService::class.java, 119, 1)
                                    .requestPinWidget(activity, position, null, null).await()

                            else ->
                                activity.requestPinAppWidget(widgetName, position).await()
                        }

                    } else {
                        // await suspends this coroutine until the pin request produces its result,
                        // which is then reported as "result".
                        activity.requestPinAppWidget(widgetName, position).await()
                    }

                val jsonResult = JSONObject().apply {
                    put("result", result)
                }
                // The callback fires on the background dispatcher thread, not the main thread.
                bridgeContext.callback(BridgeResult.createSuccessResult(jsonResult, "success"))
            }
        }
    }
}
