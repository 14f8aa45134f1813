/*
 * Opens a publishing flow from a schema URL sent by a web page and reports whether publishing
 * succeeded. handle stores the callbackId, then registers a listener with UgcEventSender before
 * opening the schema. When needLogin is true, the schema opens only after a login. The listener
 * answers yes for result code 1 and no for any other code. It replies through the saved callback
 * and a publishContentEvent, then unregisters itself, so only the first UgcEvent after
 * registration is reported.
 */
package com.ss.android.buzz.polaris.jsbridge

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.i18n.ugc.event.UgcEventSender
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.account.AccountUtils
import org.json.JSONObject

class PublishContentBridge(val activity: Activity?, private val callback: JsCallback?) : BridgeHandler {
    private var callbackId: String = ""

    private val listener = object : HeloActionConsumer<UgcEvent>() {
        override fun onAction(action: UgcEvent) {
            if (action.resultCode() == 1) {
                sendResult(callbackId, "yes")
            } else {
                sendResult(callbackId, "no")
            }
            com.bytedance.i18n.di.ClassRegistry.require(UgcEventSender::class.java, 456, 1).unregister(this)
        }

    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun handle(bridgeCall: BridgeCall?, mCallback: JSONObject?): Boolean {
        bridgeCall?.apply {
            this@PublishContentBridge.callbackId = callbackId
        }
        val schema = bridgeCall?.params?.optString("schema") ?: return false

        // A missing needLogin reads as false, so the schema opens at once. With needLogin true,
        // the schema opens only after login and only if the activity is a FragmentActivity.
        val needLogin = bridgeCall?.params?.optBoolean("needLogin")
        com.bytedance.i18n.di.ClassRegistry.require(UgcEventSender::class.java, 456, 1).register(listener)
        if (needLogin == true) {
            if (activity is FragmentActivity) {
                AccountLoginHelper2.Companion.runAfterLogin(AccountUtils, activity, "h5") {
                    schema.openUrlInContext(activity)
                }
            }
        } else {
            schema.openUrlInContext(activity)
        }

        return false
    }

    private fun sendResult(callbackId: String, result: String) {
        JSONObject().put("res", result).apply {
            callback?.invokeCallback(callbackId, this)
            callback?.sendEvent("publishContentEvent", this)
        }
    }

    companion object

}
