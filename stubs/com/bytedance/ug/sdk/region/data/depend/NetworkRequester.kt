// Stand-in for the maker's region data SDK: how the SDK sends its requests; answers the body.
package com.bytedance.ug.sdk.region.data.depend

interface NetworkRequester {
    fun request(
        url: String,
        params: MutableMap<String, String>?,
        headers: MutableMap<String, String>?,
        body: ByteArray?,
        compress: Boolean,
        addCommonParams: Boolean
    ): String
}
