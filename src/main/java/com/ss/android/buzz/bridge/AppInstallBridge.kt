/*
 * Answers a web query on whether an app package is installed, replying with an integer flag under
 * "cc_enabled" in the JSON passed with "success" to bridgeContext.callback.
 */
package com.ss.android.buzz.bridge

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.init_bridge.InitBridgeCallback
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.BooleanConverter
import org.json.JSONObject

@ServiceBinding(InitBridgeCallback::class)
class AppInstallBridge : InitBridgeCallback {
    @com.bytedance.sdk.bridge.a.c(
        a = "app.isAppInstall",
        c = "ASYNC"
    )
    fun isAppInstall(@com.bytedance.sdk.bridge.a.b bridgeContext: com.bytedance.sdk.bridge.model.d, @com.bytedance.sdk.bridge.a.d(a = "package_name") packageName: String?) {
        // A null package name gives 0 without any lookup; otherwise the Boolean from
        // isAppInstalled is turned into an int by BooleanConverter.toInt.
        val ccEnabled = if (packageName != null) BooleanConverter.toInt(CoreUtils.appInstall.isAppInstalled(packageName)) else 0
        bridgeContext.callback(com.bytedance.sdk.bridge.model.BridgeResult.a.a(JSONObject().apply {
            put("cc_enabled", ccEnabled)
        }, "success"))
    }
}
