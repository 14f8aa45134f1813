/*
 * Gives Java and Kotlin callers one static entry into ClassRegistry under many names. Every method
 * forwards its arguments unchanged. The plain lookups go to require, the OrNull ones to getOrNull,
 * and getServices and getAll to iterator.
 */
package com.bytedance.i18n.service

import com.bytedance.i18n.di.ClassRegistry

/** Finds the implementation of a service, as ClassRegistry binds it. */
object ServiceLocator {
    @JvmStatic fun <T> getService(serviceClass: Class<T>): T = ClassRegistry.require(serviceClass)
    /**
     * flags and count pass to ClassRegistry.require as given.
     */
    @JvmStatic fun <T> getService(serviceClass: Class<T>, flags: Int, count: Int): T = ClassRegistry.require(serviceClass, flags, count)
    @JvmStatic fun <T> get(serviceClass: Class<T>): T = ClassRegistry.require(serviceClass)
    @JvmStatic fun <T> get(serviceClass: Class<T>, flags: Int, count: Int): T = ClassRegistry.require(serviceClass, flags, count)
    @JvmStatic fun <T> getRequiredService(serviceClass: Class<T>): T = ClassRegistry.require(serviceClass)
    @JvmStatic fun <T> loadFirst(serviceClass: Class<T>): T = ClassRegistry.require(serviceClass)
    @JvmStatic fun <T> findService(serviceClass: Class<T>): T = ClassRegistry.require(serviceClass)
    @JvmStatic fun <T> getInstance(serviceClass: Class<T>): T = ClassRegistry.require(serviceClass)
    @JvmStatic fun <T> obtainService(serviceClass: Class<T>): T = ClassRegistry.require(serviceClass)
    @JvmStatic fun <T> getProvider(serviceClass: Class<T>): T = ClassRegistry.require(serviceClass)
    /**
     * These two return null where the registry has no binding, while the other single lookups go
     * through require.
     */
    @JvmStatic fun <T> getServiceOrNull(serviceClass: Class<T>): T? = ClassRegistry.getOrNull(serviceClass)
    @JvmStatic fun <T> getOrNull(serviceClass: Class<T>): T? = ClassRegistry.getOrNull(serviceClass)
    /**
     * The registry's iterator is returned as it is, so a caller walks it once.
     */
    @JvmStatic fun <T> getServices(serviceClass: Class<T>): Iterator<T> = ClassRegistry.iterator(serviceClass)
    @JvmStatic fun <T> getAll(serviceClass: Class<T>): Iterator<T> = ClassRegistry.iterator(serviceClass)
}
