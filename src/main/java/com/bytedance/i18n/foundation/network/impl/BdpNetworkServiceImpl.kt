/*
 * Serves BDP network requests through FrameApiClient, for GET and POST only. Both helpers send the
 * request, copy the response headers and parse the body as JSON. When its message field is
 * "success", they return code 200 with the data object as a UTF-8 stream. The callback overload
 * runs the same helpers and passes the result to the callback.
 */
package com.bytedance.i18n.foundation.network.impl

import android.content.Context
import com.bytedance.bdp.app.core.network.request.HttpMethod
import com.bytedance.bdp.serviceapi.defaults.network.BdpCallback
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkService
import com.bytedance.bdp.serviceapi.defaults.network.BdpRequest
import com.bytedance.bdp.serviceapi.defaults.network.BdpResponse
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.bytedance.ttnet_wrapper.apiclient.frame.HeaderUtils
import java.io.ByteArrayInputStream
import org.json.JSONObject

class BdpNetworkServiceImpl : BdpNetworkService {
  override fun request(context: Context?, request: BdpRequest?): BdpResponse {
    // A null request, or any method other than GET or POST, gets an empty response with code 200.
    return when (request?.getMethod()) {
      HttpMethod.Companion.methodGet() -> {
        requestGet(context, request)
      }
      HttpMethod.Companion.methodPost() -> {
        requestPost(context, request)
      }
      else -> {
        BdpResponse().setCode(200)
      }
    }
  }

  private fun requestPost(context: Context?, request: BdpRequest?): BdpResponse {
    try {
      val headerMap = mutableMapOf<String, String>()
      // A null request sends an empty URL with no headers or body. Any exception, including a
      // non-String body or invalid JSON, is returned as a response carrying that throwable.
      val url = request?.getUrl() ?: ""
      val response = FrameApiClient.postJsonString(
        url,
        headers = request?.getHeaders() ?: mapOf(),
        body = request?.getBody(),
        addCommonParams = request?.isAddCommonParams() == true
      )
      headerMap.putAll(HeaderUtils.toHeaderMap(response.headers()))
      val json = JSONObject(response.body() as String)
      // Any other message gives a response with headers only, no code set and no stream. If data
      // is missing, toString on the null object streams the text "null".
      return if (json.optString("message") == "success") {
        val dataString = json.optJSONObject("data").toString()
        val byteStream = ByteArrayInputStream(dataString.toByteArray(charset = Charsets.UTF_8))
        BdpResponse().setCode(200).setInputStream(byteStream).apply {
          setHeaders(headerMap)
        }
      } else {
        BdpResponse().apply {
          setHeaders(headerMap)
        }
      }
    } catch (e: Exception) {
      return BdpResponse().setThrowable(e)
    }
  }

  private fun requestGet(context: Context?, request: BdpRequest?): BdpResponse {
    try {
      val headerMap = mutableMapOf<String, String>()
      val url = request?.getUrl() ?: ""
      // Mirrors requestPost, but passes the headers through as nullable and sends no body.
      val response = FrameApiClient.getAsRawResponse2(
        url,
        headers = request?.getHeaders(),
        addCommonParams = request?.isAddCommonParams() == true
      )
      headerMap.putAll(HeaderUtils.toHeaderMap(response.headers()))
      val json = JSONObject(response.body() as String)
      return if (json.optString("message") == "success") {
        val dataString = json.optJSONObject("data").toString()
        val byteStream = ByteArrayInputStream(dataString.toByteArray(charset = Charsets.UTF_8))
        BdpResponse().setCode(200).setInputStream(byteStream).apply {
          setHeaders(headerMap)
        }
      } else {
        BdpResponse().apply {
          setHeaders(headerMap)
        }
      }
    } catch (e: Exception) {
      return BdpResponse().setThrowable(e)
    }
  }

  /**
   * The request blocks the calling thread, and the callback is invoked there afterwards. A null
   * callback still performs the request. Other methods get an empty BdpResponse without the code
   * 200 that the synchronous form sets.
   */
  override fun request(context: Context?, request: BdpRequest?, callback: BdpCallback?) {
    when (request?.getMethod()) {
      HttpMethod.Companion.methodGet() -> {
        callback?.onResponse(requestGet(context, request))
      }
      HttpMethod.Companion.methodPost() -> {
        callback?.onResponse(requestPost(context, request))
      }
      else -> callback?.onResponse(BdpResponse())
    }
  }
}
