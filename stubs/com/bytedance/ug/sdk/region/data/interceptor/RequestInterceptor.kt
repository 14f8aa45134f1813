// Stand-in for the maker's region data SDK: sends a request of the SDK in place of its own
// connection; answers the body.
package com.bytedance.ug.sdk.region.data.interceptor

interface RequestInterceptor {
    fun intercept(
        url: String,
        params: MutableMap<String, String>?,
        headers: MutableMap<String, String>?,
        body: ByteArray?,
        apiParam: Boolean,
        commonParam: Boolean
    ): String?
}
