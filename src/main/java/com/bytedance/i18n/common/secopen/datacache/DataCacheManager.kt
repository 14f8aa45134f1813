/*
 * Routes fetch and store calls to a store chain kept for each cache key. The chain is built on the
 * first call for that key from the config's cache choice and is reused afterwards, so a later
 * change of choice does not affect a key that already has a chain. Both methods take the config
 * and request from the context and throw an illegal-config exception when either is absent.
 */
package com.bytedance.i18n.common.secopen.datacache

import com.bytedance.i18n.common.secopen.core.context.SecOpenContext
import com.bytedance.i18n.common.secopen.core.params.CacheRequest
import com.bytedance.i18n.common.secopen.datacache.datacachestore.DataCacheStore
import com.bytedance.i18n.common.secopen.datacache.datacachestore.MemoryDataCacheStore
import com.bytedance.i18n.common.secopen.datacache.datacachestore.SecOpenFileCacheStore
import com.bytedance.i18n.common.secopen.recovery.cache.ExceptionReporter
import com.bytedance.i18n.common.secopen.service.config.ConfigEntry
import com.bytedance.i18n.common.secopen.service.model.DataCacheChoice
import com.ss.android.application.article.detail.newdetail.LRUCacheLinkedHashMap

internal class DataCacheManager {

    /**
     * Holds the head of each chain, keyed by cache key.
     */
    private val storeMap = LRUCacheLinkedHashMap<String, DataCacheStore>()

    suspend fun <T> fetch(context: SecOpenContext): T? {
        val config: ConfigEntry = context.config.getOrThrow(context)
        val cacheRequest: CacheRequest = context.request.getOrThrow(context)
        // A key not seen before gets its chain created and registered before the read, so a later
        // store for that key writes into the same instance.
        return (storeMap[cacheRequest.cacheKey]
                ?: run {
                    createStore(config.dataCacheChoice).also {
                        storeMap[cacheRequest.cacheKey] = it
                    }
                }).getCachedData<T>(
                        configId = config.configId,
                        moduleName = config.moduleName,
                        cacheKeyName = cacheRequest.cacheKey,
                        checkValidity = cacheRequest.needCheckValidityOfCacheData
                )
    }

    /**
     * Hint 0 writes into this store and then into every store reached through next.
     */
    suspend fun <T> store(context: SecOpenContext, data: T) {
        val config: ConfigEntry = context.config.getOrThrow(context)
        val cacheRequest: CacheRequest = context.request.getOrThrow(context)
        (storeMap[cacheRequest.cacheKey]
                ?: run {
                    createStore(config.dataCacheChoice).also {
                        storeMap[cacheRequest.cacheKey] = it
                    }
                }).apply {
                    putCachedData(
                            data = data,
                            configId = config.configId,
                            moduleName = config.moduleName,
                            cacheKeyName = cacheRequest.cacheKey,
                            directionHint = 0
                    )
                }
    }

    /**
     * Any other choice builds memory then file. A read that misses memory falls to the file store,
     * and a file hit is written back through backup into memory; memory's own backup is null, so
     * the refill stops there.
     */
    private fun createStore(choice: DataCacheChoice) = when (choice) {
        DataCacheChoice.MEMORY_CACHE_STORE -> MemoryDataCacheStore()
        DataCacheChoice.FILE_CACHE_STORE -> SecOpenFileCacheStore()
        else -> MemoryDataCacheStore().also { current ->
            val backup = SecOpenFileCacheStore()
            backup.backup = current
            current.next = backup
        }
    }

    /**
     * Turns a null config or request into an exception carrying the module name, cache key and
     * service type.
     */
    private fun <C> C?.getOrThrow(context: SecOpenContext) =
            this ?: throw ExceptionReporter.createIllegalConfigException(
                    context.config!!.moduleName,
                    context.request!!.cacheKey,
                    context.request!!.serviceType
            )
}
