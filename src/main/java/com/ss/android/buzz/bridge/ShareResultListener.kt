/*
 * Reports the outcome of a share back to web content. Each PollenShareCallback method maps to a
 * result code and sends it, together with the model's key, as a "share.shareResult" event to the
 * activity's web view. Subclasses that override the callbacks call super so that this report is
 * kept.
 */
package com.ss.android.buzz.bridge

import android.app.Activity
import com.ss.android.buzz.isActionBarReady
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenShareService
import org.json.JSONObject

open class ShareResultListener(@JvmField val activity: Activity, @JvmField val shareModel: ShareModel) : PollenShareCallback {
    companion object {
    }

    // Reports the result (1 success, 0 fail, 2 cancel) to the activity's web view
    private fun sendShareResult(result: Int) {
        val json = JSONObject()
        json.put("result", result)
        json.put("key", shareModel.key)

        // If the activity is not an isActionBarReady or has no webView, the result is dropped and
        // nothing is sent.
        val buzzActivity = activity as? isActionBarReady
        val webView = buzzActivity?.webView
        if (webView != null) {
            com.bytedance.sdk.bridge.js.spec.e.a.a("share.shareResult", json, webView)
        }
    }

    override fun onSuccess(eventMap: Map<String, Any?>, shareContext: PollenShareService, model: IPollenModel?) {
        sendShareResult(1)
    }

    override fun onFail(eventMap: Map<String, Any?>, exception: Throwable, shareContext: PollenShareService, model: IPollenModel?) {
        sendShareResult(0)
    }

    override fun onCancel(eventMap: Map<String, Any?>, cancelReason: Throwable, shareContext: PollenShareService, model: IPollenModel?) {
        sendShareResult(2)
    }
}
