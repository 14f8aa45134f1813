package com.bytedance.i18n.business.bridge.impl

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_bridge.InitBridgeCallback

/** Sets the app's bridge up: each bound bridge callback registers its methods for every page. */
class BridgeInitializer {
    fun initialize() {
        ClassRegistry.iterator(InitBridgeCallback::class.java).forEach { it.register() }
    }
}
