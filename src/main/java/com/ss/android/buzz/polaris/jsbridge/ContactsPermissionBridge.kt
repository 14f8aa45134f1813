/*
 * Asks for the contacts permission for a web page and reports the answer back to it. handle saves
 * the call's callbackId and registers a listener for PermissionResultAction on the global
 * dispatcher. It then opens PolarisPermissionActivity with the permission extra set to contacts.
 * The listener is registered first so that it is already in place when a result arrives. On the
 * first result action, the listener forwards its res value as an event and to the saved callback,
 * then unregisters itself.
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
import com.ss.android.buzz.polaris.task.action.PermissionResultAction
import org.json.JSONObject

class ContactsPermissionBridge(private val activity: Activity?, private val callback: JsCallback?) : BridgeHandler {
    /**
     * Holds the latest call's id. A null bridgeCall leaves the previous id in place, and the
     * listener answers whichever id is stored when the result arrives.
     */
    private var callbackId: String = ""

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun handle(bridgeCall: BridgeCall?, mCallback: JSONObject?): Boolean {
        bridgeCall?.apply {
            this@ContactsPermissionBridge.callbackId = callbackId
        }

        GlobalActions.getGlobalDispatcher().register(PermissionResultAction::class.java, listener)

        activity?.let { me ->
            val intent = Intent(me, PolarisPermissionActivity::class.java)
            intent.putExtra("permission", "contacts")
            me.startActivity(intent)
        }

        return false
    }

    private val listener = object : HeloActionConsumer<PermissionResultAction>() {
        override fun onAction(action: PermissionResultAction) {
            callback?.sendEvent(action.eventName(), JSONObject().put("res", action.data()?.getString("res")))
            callback?.invokeCallback(callbackId, JSONObject().put("res", action.data()?.getString("res")))
            GlobalActions.getGlobalDispatcher().unregister(PermissionResultAction::class.java, this)
        }
    }

}
