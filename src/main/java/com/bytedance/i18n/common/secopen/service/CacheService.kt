/*
 * Wraps one DataCacheManager shared by every caller and offers two ways in: direct fetch and store
 * for callers that already hold a SecOpenContext, and load or store by config id and cache key for
 * callers that don't. The id-based paths switch to ThreadPools.dispatcher(), find the registered
 * ConfigEntry with a matching configId (falling back to DefaultConfigEntry), and build a
 * CacheRequest with memory enabled. They skip the cache when CacheValidator blocks the context and
 * send failures to DataCacheRecovery instead of throwing.
 */
package com.bytedance.i18n.common.secopen.service

import com.bytedance.i18n.common.secopen.core.defaults.DefaultConfigEntry
import com.bytedance.i18n.common.secopen.core.context.SecOpenContext
import com.bytedance.i18n.common.secopen.core.validation.CacheValidator
import com.bytedance.i18n.common.secopen.core.params.CacheRequest
import com.bytedance.i18n.common.secopen.datacache.DataCacheManager
import com.bytedance.i18n.common.secopen.recovery.cache.DataCacheRecovery
import com.bytedance.i18n.common.secopen.service.config.ConfigEntry
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

object CacheService {
    private val dataCache = DataCacheManager()

    suspend fun <T> fetchData(context: SecOpenContext): T? {
        return dataCache.fetch(context)
    }

    suspend fun <T> storeData(context: SecOpenContext, data: T) {
        dataCache.store(context, data)
    }

    suspend fun <T> loadCache(configId: String, cacheKey: String): T? {
        return withContext(ThreadPools.dispatcher()) {
            // Takes the first registered entry whose configId matches, so duplicate ids resolve to
            // the earliest one. The lookup sits outside the try, so configEntry.pageName is ready
            // for the recovery call below.
            val configEntry = ClassRegistry.iterator(ConfigEntry::class.java, 458, 3)
                .asSequence()
                .firstOrNull { it.configId == configId }
                ?: DefaultConfigEntry()
            try {
                val secOpenContext = SecOpenContext(
                    configEntry,
                    CacheRequest(
                        cacheKey = cacheKey,
                        disableMemory = false
                    )
                )
                // A blocked context returns null, the same as a cache miss, so callers can't tell
                // the two apart.
                if (CacheValidator.isBlocked(secOpenContext)) {
                    null
                } else {
                    dataCache.fetch<T>(secOpenContext)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the generic Exception handler below doesn't swallow
                // coroutine cancellation.
                throw e
            } catch (e: Exception) {
                // Any other exception from building the context or fetching goes to DataCacheRecovery,
                // and its result becomes this call's return value instead of the exception
                // reaching the caller.
                DataCacheRecovery.getFromDataCache(configId, configEntry.pageName, cacheKey, e)
            }
        }
    }

    suspend fun <T> storeCache(configId: String, cacheKey: String, data: T) {
        return withContext(ThreadPools.dispatcher()) {
            val configEntry = ClassRegistry.iterator(ConfigEntry::class.java, 458, 3)
                .asSequence()
                .firstOrNull { it.configId == configId } ?: DefaultConfigEntry()
            try {
                val secOpenContext = SecOpenContext(
                    configEntry, CacheRequest(
                        cacheKey = cacheKey,
                        disableMemory = false
                    )
                )
                // When the context is blocked, the store is skipped without any report.
                if (!CacheValidator.isBlocked(secOpenContext)) {
                    dataCache.store(secOpenContext, data)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed store is reported to DataCacheRecovery and not rethrown to the caller.
                DataCacheRecovery.putToDataCache(configId, configEntry.pageName, cacheKey, e)
            }
        }
    }
}
