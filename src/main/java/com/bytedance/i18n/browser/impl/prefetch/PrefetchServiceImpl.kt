/*
 * Registered as BridgeService2 through ServiceBinding, it forwards both calls unchanged to the
 * single PrefetchManager object, so every instance shares one prefetcher and its state.
 */
package com.bytedance.i18n.browser.impl.prefetch

import com.bytedance.i18n.browser.service.BridgeService2
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(BridgeService2::class)
class PrefetchServiceImpl : BridgeService2 {
    private val manager = PrefetchManager

    override fun isAvailable(): Boolean = manager.isAvailable()

    override fun handleRequest(
        request: BridgeService2.BridgeRequest,
        fetchListener: BridgeService2.BridgeCallback,
        sync: Boolean
    ): Boolean {
        return manager.handleRequest(request, fetchListener, sync)
    }
}
