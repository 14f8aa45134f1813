/*
 * When ServiceLocator registers this component, it places a new BehaviorRegistry under that class
 * as a service, and unregister removes it again.
 */
package com.bytedance.sdk.bdlynx.extension.core

import android.app.Application
import com.bytedance.sdk.bdlynx.base.BdlynxModule
import com.bytedance.sdk.bdlynx.base.behavior.BehaviorRegistry
import com.bytedance.sdk.bdlynx.base.service.ServiceLocator

/**
 * The built-in component: provides the BehaviorRegistry that LynxEnvInitializer reads.
 */
class DefaultComponent(val application: Application) : BdlynxModule {
    override fun getModuleName(): String = "bdlynx_default"

    override fun register() {
        // Each call puts in a fresh, empty registry, replacing any earlier one kept under the same
        // class key.
        ServiceLocator.register(BehaviorRegistry::class.java, BehaviorRegistry())
    }

    override fun unregister() {
        ServiceLocator.unregister(BehaviorRegistry::class.java)
    }
}
