/*
 * Passes each GET straight to the utility library's default network client and returns whatever
 * that client returns.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(NetworkClient::class)
class NetworkClientImpl : NetworkClient {
    override fun executeGet(url: String): String? = com.bytedance.common.utility.NetworkClient.getDefault().get(url)
}
