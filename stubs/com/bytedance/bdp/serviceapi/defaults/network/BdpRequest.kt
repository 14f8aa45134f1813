// Stand-in for the maker's mini-app platform: one HTTP request that a mini app asks the host to make.
package com.bytedance.bdp.serviceapi.defaults.network

class BdpRequest {
    private var url: String? = null
    private var method: String = "GET"
    private var headers: Map<String, String>? = null
    private var body: String? = null
    private var addCommonParams = false

    fun getUrl(): String? = url
    fun setUrl(url: String?) = apply { this.url = url }
    fun getMethod(): String = method
    fun setMethod(method: String) = apply { this.method = method }
    fun getHeaders(): Map<String, String>? = headers
    fun setHeaders(headers: Map<String, String>?) = apply { this.headers = headers }
    fun getBody(): String? = body
    fun setBody(body: String?) = apply { this.body = body }
    fun isAddCommonParams(): Boolean = addCommonParams
    fun setAddCommonParams(add: Boolean) = apply { addCommonParams = add }
}
