/*
 * Sends a page's permission request to PolarisPermissionActivity and passes the result back to the
 * page. handle stores the call's callback id and registers actionListener for TaskResultAction on
 * the global dispatcher. It then starts the activity with the "permission" param as an extra. When
 * a TaskResultAction arrives, the listener sends its "res" value to the page as an event and as a
 * callback for the stored id, then unregisters itself.
 */
package com.ss.android.buzz.polaris.jsbridge

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import com.ss.android.buzz.polaris.activity.PolarisPermissionActivity
import com.ss.android.buzz.polaris.task.action.TaskResultAction
import org.json.JSONObject

class PermissionJsHandler(val activity: Activity?, val callback: JsCallback?) :
    BridgeHandler {
    /**
     * Holds the id of the latest call and is read later by the listener. A second call before a
     * result arrives overwrites it, so that result answers the newer call.
     */
    private var callbackId = ""

    override fun handle(call: BridgeCall?, requestJson: JSONObject?): Boolean {
        call?.let { callbackId = it.callbackId }
        // This registration happens even when no activity is started below.
        GlobalActions.getGlobalDispatcher().register(TaskResultAction::class.java, actionListener)
        activity?.let {
            if (call == null) return@let
            val params = call.params ?: return@let
            // optString returns "" when the key is absent, so the activity then gets an empty
            // permission extra.
            val permission = params.optString("permission")
            it.startActivity(
                Intent(
                    it,
                    PolarisPermissionActivity::class.java
                ).apply {
                    putExtra("permission", permission)
                }
            )
        }
        // Returns false in every path, because the result reaches the page later through
        // actionListener.
        return false
    }

    // Reports the permission result to the page once, then stops listening
    private val actionListener = object : HeloActionConsumer<TaskResultAction>() {
        override fun onAction(action: TaskResultAction) {
            // getString throws if data() lacks "res". If data() is null, put with a null value
            // leaves "res" out of the object sent.
            callback?.sendEvent(action.eventName(), JSONObject().put("res", action.data()?.getString("res")))
            callback?.sendCallback(callbackId, JSONObject().put("res", action.data()?.getString("res")))
            // Unregistering makes the listener fire once per registration; the next handle call
            // registers it again.
            GlobalActions.getGlobalDispatcher().unregister(TaskResultAction::class.java, this)
        }
    }

    override fun onAttach() {

    }

    override fun onDetach() {}
}
