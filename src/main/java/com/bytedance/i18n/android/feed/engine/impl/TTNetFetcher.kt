/*
 * Sends feed requests through the frame API client and wraps each result as a NetResponse. Both
 * methods copy the response headers into map2 and attach the raw call to the returned response.
 */
package com.bytedance.i18n.android.feed.engine.impl

import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.network.NetworkClient
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameResponseUtils
import com.bytedance.ttnet_wrapper.response.NetResponse
import com.bytedance.ttnet_wrapper.response.StreamResponse

class TTNetFetcher : NetworkClient {
    @Throws(Exception::class)
    override fun fetch(
        url: String,
        map: Map<String, String>?,
        map2: Map<String, String>?
    ): StreamResponse {
        val call = FrameApiClient.getRawTypedInput(url, null, map)
        val response = FrameResponseUtils.toResponse(call)
        (map2 as? MutableMap<String, String>)?.putAll(FrameResponseUtils.toHeaderMap(response.c()))
        val currentTime = System.currentTimeMillis()
        return NetResponse(response).apply {
            this.call = call
            contentLength = currentTime
        }
    }

    @Throws(Exception::class)
    override fun postJson(
        url: String,
        jsonData: String?,
        map: Map<String, String>?,
        map2: Map<String, String>?,
        param: ProviderRequestParam
    ): StreamResponse {
        val startTime = System.currentTimeMillis()
        val call = FrameApiClient.postJsonAsTypedInputCall(url, null, map, jsonData)
        // Only the time taken to create the call is measured, in milliseconds, before the response
        // is read. A start at 1000 and an end at 1012 records 12 under get_request_call.
        val requestCall = System.currentTimeMillis() - startTime
        param.params["get_request_call"] = requestCall
        val response = FrameResponseUtils.toResponse(call)
        (map2 as? MutableMap<String, String>)?.putAll(FrameResponseUtils.toHeaderMap(response.c()))
        val currentTime = System.currentTimeMillis()
        return NetResponse(response).apply {
            this.call = call
            contentLength = currentTime
        }
    }
}
