/*
 * Sets the reading-task reward flag in IPolarisLocalSettings to true whenever a web page calls it.
 * The call's parameters are ignored, and no callback or event is sent.
 */
package com.ss.android.buzz.polaris.jsbridge

import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import com.ss.android.buzz.settings.IPolarisLocalSettings
import org.json.JSONObject

class ReadingTaskRewardBridge(private val callback: JsCallback?) : BridgeHandler {
    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun handle(bridgeCall: BridgeCall?, mCallback: JSONObject?): Boolean {
        SettingsProvider.Companion.getLocalSettings(IPolarisLocalSettings::class).setReadingTaskGetReward(true)
        // Unlike the other handlers shown, this one returns true.
        return true
    }
}
