// Stand-in for the maker's mini-app platform: the host's answer to a BdpRequest (code, headers,
// body stream, or the failure).
package com.bytedance.bdp.serviceapi.defaults.network

import java.io.InputStream

class BdpResponse {
    var code: Int = 0
        private set
    var headers: Map<String, String> = emptyMap()
        private set
    var inputStream: InputStream? = null
        private set
    var throwable: Throwable? = null
        private set

    fun setCode(code: Int) = apply { this.code = code }
    fun setHeaders(headers: Map<String, String>) = apply { this.headers = headers }
    fun setInputStream(stream: InputStream?) = apply { inputStream = stream }
    fun setThrowable(throwable: Throwable?) = apply { this.throwable = throwable }
}
