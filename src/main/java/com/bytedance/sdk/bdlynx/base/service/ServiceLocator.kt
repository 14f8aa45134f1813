package com.bytedance.sdk.bdlynx.base.service

import com.bytedance.sdk.bdlynx.base.BdlynxModule
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the registered components by name and the services they provide by type.
 */
object ServiceLocator {
    private val modules: MutableMap<String, BdlynxModule> = ConcurrentHashMap()
    private val services: MutableMap<Class<*>, Any> = ConcurrentHashMap()

    /** Keeps the component under its name and lets it register its services. */
    fun register(module: BdlynxModule) {
        modules[module.getModuleName()] = module
        module.register()
    }

    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    fun unregister(type: Class<*>) {
        services.remove(type)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T? = services[type] as T?

    fun <T> getService(type: Class<T>): T? = get(type)
}
