/*
 * Mirrors ServiceLocator with fewer names over the same ClassRegistry calls; each method only
 * forwards its arguments.
 */
package com.bytedance.i18n.service

import com.bytedance.i18n.di.ClassRegistry

/** Finds the implementations of a service, as ClassRegistry binds them. */
object ServiceManager {
    @JvmStatic fun <T> getService(serviceClass: Class<T>): T = ClassRegistry.require(serviceClass)
    @JvmStatic fun <T> getService(serviceClass: Class<T>, flags: Int, count: Int): T = ClassRegistry.require(serviceClass, flags, count)
    /**
     * get, getService and require with flags and count all reach the same ClassRegistry.require
     * overload.
     */
    @JvmStatic fun <T> get(serviceClass: Class<T>, flags: Int, count: Int): T = ClassRegistry.require(serviceClass, flags, count)
    @JvmStatic fun <T> loadFirst(serviceClass: Class<T>): T = ClassRegistry.require(serviceClass)
    @JvmStatic fun <T> require(serviceClass: Class<T>, flags: Int, count: Int): T = ClassRegistry.require(serviceClass, flags, count)
    @JvmStatic fun <T> getServiceOrNull(serviceClass: Class<T>): T? = ClassRegistry.getOrNull(serviceClass)
    @JvmStatic fun <T> getServices(serviceClass: Class<T>): Iterator<T> = ClassRegistry.iterator(serviceClass)
    /**
     * Unlike ServiceLocator, an iterator lookup here can also pass flags and count.
     */
    @JvmStatic fun <T> getServices(serviceClass: Class<T>, flags: Int, count: Int): Iterator<T> = ClassRegistry.iterator(serviceClass, flags, count)
}
