package com.bytedance.i18n.network

import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(INetworkInitializer::class)
/**
 * The network stack (TTNetInit) reads its base address on each request, so there is nothing to set
 * up here beyond the default client that FoundationInitializer installs.
 */
class NetworkInitializer : INetworkInitializer {
    override fun init() {
    }
}
