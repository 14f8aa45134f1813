/*
 * Declares an asynchronous bridge contract. A caller builds a BridgeRequest and passes it to
 * handleRequest with a BridgeCallback. The callback later receives either a BridgeResponse or a
 * Throwable. isAvailable reports whether the service can take requests.
 */
package com.bytedance.i18n.browser.service

import org.json.JSONException
import org.json.JSONObject

interface BridgeService2 {
    @Throws(JSONException::class)
    fun handleRequest(request: BridgeRequest, callback: BridgeCallback, callbackOnReady: Boolean) : Boolean
    fun isAvailable(): Boolean

    class BridgeRequest(val url: String,
                        val method: String,
                        val headers: JSONObject?,
                        val body: JSONObject?,
                        val options: JSONObject?,
                        val cacheEnabled: Boolean,
                        val timeout: Boolean?) { }
    open class BridgeResponse(
        val statusCode: Int,
        val headers: Map<String, String>?,
        val body: String?,
        val cookies: Map<String, String>?,
        val success: Boolean) { }

    interface BridgeCallback {
        @Throws(JSONException::class)
        fun onResponse(response: BridgeResponse)
        fun onError(t: Throwable)
    }
}
