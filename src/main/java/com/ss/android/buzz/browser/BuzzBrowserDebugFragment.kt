/*
 * A debug variant of the browser fragment that adds bridge wiring after the base class reads its
 * arguments. It passes the bridge handler registry to e.a and registers a BridgeListener on the
 * bridge service's handler module. It then hands that handler and the fragment's lifecycle to
 * b_2.a.
 */
package com.ss.android.buzz.browser

import com.bytedance.i18n.business.bridge.service.BridgeService
import com.bytedance.i18n.business.bridge.service.impl.module.handler.BridgeHandler
import com.bytedance.i18n.business.bridge.service.impl.module.handler.BridgeHandlerRegistry
import com.bytedance.i18n.business.bridge.service.impl.module.handler.BridgeObserver
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.sdk.bridge.e
import com.bytedance.sdk.bridge.js.b_2

class BuzzBrowserDebugFragment: BuzzBrowserFragment() {
    override fun readBundleArguments() {
        super.readBundleArguments()
        val registry = ServiceLocator.getService(BridgeHandlerRegistry::class.java)
        e.a(registry)
        val jsBridge = b_2
        val bridgeService = ServiceLocator.getService(BridgeService::class.java)
        val handler = bridgeService.getModule(BridgeHandler::class.java)
        // The listener is registered before the handler is passed on with the lifecycle.
        handler.register(BridgeListener())
        jsBridge.a(handler, lifecycle)
    }

    class BridgeListener : BridgeObserver {
        override fun onMessage(msg: String) {
            // Messages are ignored on the debug page.
        }
    }
}
