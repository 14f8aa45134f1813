// Stand-in for the maker's mini-app platform: receives the answer of an asynchronous request.
package com.bytedance.bdp.serviceapi.defaults.network

interface BdpCallback {
    fun onResponse(response: BdpResponse)
}
