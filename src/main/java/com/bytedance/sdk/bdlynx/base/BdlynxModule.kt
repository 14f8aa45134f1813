package com.bytedance.sdk.bdlynx.base

/**
 * A component: the way the framework offers a feature. ServiceLocator registers it, and the
 * component then registers the services it provides.
 */
interface BdlynxModule {
    fun getModuleName(): String

    fun register()

    fun unregister()
}
