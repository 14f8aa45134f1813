/*
 * Sends blocking text requests through one shared OkHttp client. get and post first rebase the url
 * through TTNetInit, then execute runs the call on the caller's thread and returns the body as
 * text.
 */
package com.ss.android.article.ugc.depend

import com.bytedance.ttnet.TTNetInit
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException

/**
 * Text requests of the UGC module, sent to the network stack's base address. A given header map
 * is filled with the response headers.
 */
class UgcHttpClient {
    private val client = OkHttpClient()

    fun get(url: String): String = execute(Request.Builder().url(TTNetInit.rebase(url)).get().build(), null)

    fun post(url: String, body: String, respHeaders: MutableMap<String, String>? = null): String {
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)
        return execute(Request.Builder().url(TTNetInit.rebase(url)).post(requestBody).build(), respHeaders)
    }

    private fun execute(request: Request, respHeaders: MutableMap<String, String>?): String {
        client.newCall(request).execute().use { response ->
            respHeaders?.let { headers -> response.headers().names().forEach { headers[it] = response.header(it).orEmpty() } }
            // The headers are copied before this check, so a map that is passed in is filled even
            // when a failing status throws IOException.
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code()} for ${request.url()}")
            }
            // A response with no body gives an empty string, not null.
            return response.body()?.string().orEmpty()
        }
    }
}
