/*
 * Stores the page's "accept" flag through setBrUserAcceptTCDialog in the local Polaris settings,
 * and the page gets no reply.
 */
package com.ss.android.buzz.polaris.jsbridge

import android.app.Activity
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import com.ss.android.buzz.settings.IPolarisLocalSettings
import org.json.JSONObject

class TcAcceptJsHandler(val activity: Activity?, val callback: JsCallback?) : BridgeHandler {

    override fun handle(call: BridgeCall?, requestJson: JSONObject?): Boolean {
        val param = call?.params ?: return false
        // A missing or non-boolean "accept" reads as false, so false is stored instead of the
        // setting being left alone.
        val accept = param.optBoolean("accept")
        SettingsManager.obtainLocalSettings(IPolarisLocalSettings::class).setBrUserAcceptTCDialog(accept)
        // Always false.
        return false
    }

    override fun onAttach() {

    }

    override fun onDetach() {}
}
