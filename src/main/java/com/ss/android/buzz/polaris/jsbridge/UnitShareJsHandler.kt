/*
 * Turns a page's share request into a Share2WhatsAppJsonParam and runs it through the
 * BuzzWebHandler taken from ClassRegistry. The param gets platform, channel and description
 * directly, and the full params text as its JSON string. bindFromJson then reads from the same
 * params object.
 */
package com.ss.android.buzz.polaris.jsbridge

import android.app.Activity
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.BuzzWebHandler
import com.ss.android.buzz.ug.share.Share2WhatsAppJsonParam
import org.json.JSONObject

/**
 * Shares through the app's BuzzWebHandler, then reports "success" or "failed" to the page both as a
 * callback and as a "unitShareEvent".
 */
class UnitShareJsHandler(val activity: Activity?, val callback: JsCallback?) : BridgeHandler {

    override fun handle(call: BridgeCall?, requestJson: JSONObject?): Boolean {
        val param = call?.params ?: return false

        val platform = param.optString("platform")
        val channel = param.optString("channel")
        val description = param.optString("description")
        val extra = param.optJSONObject("extra")
        val taskKey = extra?.optString("task_key") ?: ""
        val json = param.toString()
        // The constructor gets url = null. bindFromJson runs after the constructor on the same
        // params, so any fields it sets are applied after the constructor values.
        val shareParam = Share2WhatsAppJsonParam(platform, channel, description, url = null, inJsonStr = json)
        shareParam.bindFromJson(param)

        // Without an activity, the application context is passed to share instead.
        val newActivity = activity ?: AppContextHolder.getInstance().getContext()
        // The returned Boolean alone picks the reply: true sends "success" and false sends
        // "failed".
        val result = ClassRegistry.require(BuzzWebHandler::class.java, 366, 2).share(shareParam, newActivity)
        if (result){
            // call is non-null here because its params passed the check above, so the "" fallback
            // is never used.
            callback?.sendCallback(call?.callbackId ?: "", org.json.JSONObject().put("res", "success"))
            callback?.sendEvent("unitShareEvent",org.json.JSONObject().put("res", "success"))
        }else{
            callback?.sendCallback(call?.callbackId ?: "", org.json.JSONObject().put("res", "failed"))
            callback?.sendEvent("unitShareEvent",org.json.JSONObject().put("res", "failed"))
        }

        // Always false; the share result reaches the page only through the callback and event
        // above.
        return false
    }

    override fun onAttach() {

    }

    override fun onDetach() {}
}
