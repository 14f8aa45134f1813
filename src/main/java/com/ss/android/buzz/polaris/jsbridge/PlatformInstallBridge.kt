/*
 * Tells a web page whether a share platform's app is installed. Each call is answered through its
 * callback and through an isPlatformInstallEvent event, with res 1 when installed and 0 otherwise.
 */
package com.ss.android.buzz.polaris.jsbridge

import android.app.Activity
import android.content.Context
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import com.ss.android.application.article.share.refactor.toBuzzShareAction
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.i18n.share.manager.ShareManager
import org.json.JSONObject

class PlatformInstallBridge(val activity: Activity?, private val callback: JsCallback?) : BridgeHandler {

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun handle(bridgeCall: BridgeCall?, mCallback: JSONObject?): Boolean {
        // With no call or no params, nothing is sent at all. A missing platform key gives an empty
        // string, which still gets an answer.
        val platform = bridgeCall?.params?.optString("platform") ?: return false

        // This is false when activity is null or when the platform name maps to no share action.
        var hasInstall = (activity as? Context)?.let {
            platform.toBuzzShareAction()?.let { action ->
                ShareManager.ShareChecker.isInstalled(action.toPollenPlatform(), it)
            }
        } ?: false

        if(hasInstall) {
            callback?.invokeCallback(bridgeCall?.callbackId ?: "", JSONObject().put("res", 1))
            callback?.sendEvent("isPlatformInstallEvent", JSONObject().put("res", 1))
        }
        else {
            callback?.invokeCallback(bridgeCall?.callbackId ?: "", JSONObject().put("res", 0))
            callback?.sendEvent("isPlatformInstallEvent", JSONObject().put("res", 0))
        }
        return false
    }

}
