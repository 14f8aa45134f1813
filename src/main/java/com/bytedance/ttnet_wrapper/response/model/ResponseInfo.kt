/*
 * Copies a y<String> into a plain ResponseInfo; fromResponse returns null for a null input, and
 * when a() is null it falls back to an empty url and status -1, while headers is always a new
 * HashMap, even when empty.
 */
package com.bytedance.ttnet_wrapper.response.model

import com.bytedance.retrofit2.y

class ResponseInfo(val url: String? = null, val statusCode: Int = -1, val headers: MutableMap<String, String>? = null, val body: String? = null) {


    companion object {
        fun fromResponse(ssResponse: y<String>?): ResponseInfo? {
            if (ssResponse == null) {
                return null
            }
            val url = if (ssResponse.a() != null) {
                ssResponse.a().a()
            } else {
                ""
            }
            val statusCode = if (ssResponse.a() != null) {
                ssResponse.a().b()
            } else {
                -1
            }
            val headers = HashMap<String, String>()
            val headerCollection = ssResponse.c()
            if (headerCollection != null && headerCollection.size > 0) {
                for (header in headerCollection) {
                    if (header != null) {
                        // Null header entries are skipped, and with repeated names put keeps the
                        // later value, so two "Set-Cookie" entries leave only the second.
                        headers.put(header.a(), header.b())
                    }
                }
            }
            // A null value here gives a null body.
            val body = ssResponse.e()
            return ResponseInfo(url, statusCode, headers, body)
        }
    }
}
