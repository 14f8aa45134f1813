/*
 * Serves prefetch requests over the app's HTTP client. Both get and post return at once and run
 * the call in a coroutine on the background dispatcher. The raw response is copied into a
 * PrefetchNetworkHandler.Response holding the status code, body bytes, body text and a header map.
 * That response goes to callback.onSuccess on the background thread, and any exception raised
 * inside the try goes to callback.onFailure.
 */
package com.bytedance.i18n.browser.impl.prefetch.init

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ies.tools.prefetch.PrefetchNetworkHandler
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import java.util.TreeMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class PrefetchRequester : PrefetchNetworkHandler {

    /**
     * Copies every key of the JSON object into a TreeMap, so form fields are sent in key order;
     * {"b":"2","a":"1"} becomes a=1, b=2.
     */
    private fun JSONObject.toSortedMap() = TreeMap<String, String>().also {  res -> this.keys().forEach { res[it] = this.getString(it) } }
    
    override fun get(url: String, headers: Map<String, String>, needCommonParams: Boolean, params: Map<String, String>?, callback: PrefetchNetworkHandler.Callback) {
        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            try {
                val resp = FrameApiClient.getAsRawResponse2(url, headers = headers, addCommonParams = needCommonParams)
                val x = PrefetchNetworkHandler.Response().apply {
                    setStatusCode(resp.code())
                    // A response without a body gives null bytes.
                    setBodyBytes(resp.body()?.toByteArray())
                    setBody(resp.body())
                    // associate keeps the last value when a header name repeats.
                    setHeaders(resp.headers().associate { it.name() to it.value() })
                }
                callback.onSuccess(x)
            } catch (e: Exception) {
                callback.onFailure(e)
            }
        }
    }

    override fun post(url: String, headers: Map<String, String>, mimeType: String, body: JSONObject, needCommonParams: Boolean, params: Map<String, String>?, callback: PrefetchNetworkHandler.Callback) {
        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            try {
                // Matching with contains also accepts a type with parameters, such as
                // "application/x-www-form-urlencoded; charset=UTF-8"; every other type is sent as
                // JSON.
                val resp = if (mimeType.contains("application/x-www-form-urlencoded")) FrameApiClient.postFormRawResponse(url,null, headers, body.toSortedMap(), needCommonParams)
                else {
                    // Round-trips the org.json body through its string form to get the Gson
                    // JsonObject that the JSON post call takes.
                    val requestBodyContentStr = JsonParser().parse(body.toString())
                    FrameApiClient.postJsonAsRawResponse(url, null, headers, needCommonParams, requestBodyContentStr.asJsonObject, addCommonParam = needCommonParams)
                }
                val x = PrefetchNetworkHandler.Response().apply {
                    setStatusCode(resp.code())
                    setBodyBytes(resp.body()?.toByteArray())
                    setBody(resp.body())
                    setHeaders(resp.headers().associate { it.name() to it.value() })
                }
                callback.onSuccess(x)
            } catch (e: Exception) {
                callback.onFailure(e)
            }
        }
    }

    companion object
}
