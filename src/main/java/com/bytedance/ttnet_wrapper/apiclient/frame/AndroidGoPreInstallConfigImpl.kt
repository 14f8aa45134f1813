package com.bytedance.ttnet_wrapper.apiclient.frame

import com.bytedance.retrofit2.b.b
import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.y
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URI
import java.net.URLDecoder

/**
 * The request helpers of FrameApiClient: splits a url into the base the service is made for, the
 * path and the query, turns headers into the network stack's list, and runs a call.
 */
object AndroidGoPreInstallConfigImpl {

    /**
     * The url's scheme and host, its path ("/" when it has none), and its query parameters with
     * params added; a key in params replaces the same key of the url.
     */
    fun splitUrl(url: String, params: Map<String, String>?): Triple<String, String, Map<String, String>> {
        val uri = URI(url)
        val base = "${uri.scheme}://${uri.rawAuthority}"
        val path = uri.rawPath?.takeIf { it.isNotEmpty() } ?: "/"
        val query = LinkedHashMap<String, String>()
        uri.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach { pair ->
            val index = pair.indexOf('=')
            val key = if (index < 0) pair else pair.substring(0, index)
            val value = if (index < 0) "" else pair.substring(index + 1)
            query[URLDecoder.decode(key, "UTF-8")] = URLDecoder.decode(value, "UTF-8")
        }
        params?.let { query.putAll(it) }
        return Triple(base, path, query)
    }

    fun toHeaderList(headers: Map<String, String>?): List<b> =
        headers?.map { (name, value) -> b(name, value) } ?: emptyList()

    fun toJsonElement(body: String): JsonObject = JsonParser().parse(body).asJsonObject

    /** Runs the call; a failed request throws. */
    fun <T> execute(call: b_2<T>): y<T> = call.a()

    /** Runs the call and gives the body of its answer. */
    fun <T> executeBody(call: b_2<T>): T = call.a().e()
}
