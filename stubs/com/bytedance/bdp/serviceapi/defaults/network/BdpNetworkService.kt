// Stand-in for the maker's mini-app platform: the network service that the host app provides.
package com.bytedance.bdp.serviceapi.defaults.network

import android.content.Context

interface BdpNetworkService {
    fun request(context: Context?, request: BdpRequest?): BdpResponse

    fun request(context: Context?, request: BdpRequest?, callback: BdpCallback?)
}
