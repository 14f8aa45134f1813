/*
 * Keeps two pools of pending preload results keyed by data provider, one for remote requests and
 * one for local ones, and hands each result to a consumer once. Producers register Deferreds
 * through the put methods. resolvePreload checks without suspending, preferring a completed remote
 * result over a completed local one, while awaitPreload suspends and takes whichever finishes
 * first. Consuming an entry removes it from its pool, and a successful remote result also drops
 * the local entry for the same key. Only results whose status is SUCCESS are returned; anything
 * else yields null.
 */
package com.bytedance.i18n.android.jigsaw.engine.preloader

import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.dataprovider.DataResult
import com.ss.android.dataprovider.provider.BaseDataProvider
import com.ss.android.dataprovider.provider.ProviderResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.selects.select

class PreloadCache<SourceType> {
    // 远程请求的预加载池
    private val remotePool = PreloadPool<SourceType>()
    // 本地的预加载池
    private val localPool = PreloadPool<SourceType>()

    var value: SourceType? = null

    fun hasRemoteEntry(key: BaseDataProvider): Boolean = remotePool.hasKey(key)

    fun hasLocalEntry(key: BaseDataProvider): Boolean = localPool.hasKey(key)

    fun putRemoteDeferred(key: BaseDataProvider, data: Deferred<ProviderResult<SourceType>>) = remotePool.putDeferred(key, data)

    fun putLocalDeferred(key: BaseDataProvider, data: Deferred<ProviderResult<SourceType>>) = localPool.putDeferred(key, data)

    // 清除预加载内容
    fun clearPreload(key: BaseDataProvider) {
        // Only the remote pool is cleared here; a local entry for the same key stays. The Deferred
        // is cancelled before removal so that its pending work stops as well as being forgotten.
        key.let {
            val deferred = remotePool.getDeferred(it)
            CoreUtils.logger.log("StreamDataPreload", "清除CacheKey = $it 的Stream预加载内容, hasCache = ${if (deferred != null) 1 else 0}")
            deferred?.cancel()
            remotePool.removeDeferred(it)
        }
    }

    // 返回null代表缓存没命中或请求失败
    fun resolvePreload(key: BaseDataProvider): ProviderResult<SourceType>? {
        val localDeferred = localPool.getDeferred(key)
        val remoteDeferred = remotePool.getDeferred(key)
        // A miss is reported only when the remote pool holds other entries but none for this key;
        // the report carries the first pooled key with the same tag and subTag.
        if (remotePool.hasEntries() && remoteDeferred == null) {
            PreloadReporter.reportPoolEntry(key, remotePool.findSimilarKey(key))
        }
        // 优先判断远程预加载是否命中缓存
        if (remoteDeferred != null && remoteDeferred.isCompleted) {
            remotePool.removeDeferred(key)
            return remoteDeferred.getCompleted()
                .extractSuccess()?.also {
                    // 将消费后的LocalDeferred从缓存中移除
                    localPool.removeDeferred(key)
                }
        }
        // 只有当远程预加载没有完成，才观察本地预加载的缓存命中情况
        if (localDeferred != null && localDeferred.isCompleted) {
            localPool.removeDeferred(key)
            return localDeferred.getCompleted().extractSuccess()
        }
        return null
    }

    // 消费预加载内容，返回null代表缓存没命中或请求失败
    suspend fun awaitPreload(key: BaseDataProvider): ProviderResult<SourceType>? {
        val localDeferred = localPool.getDeferred(key)
        val remoteDeferred = remotePool.getDeferred(key)
        // With neither pool holding the key, this returns null at once instead of entering select.
        if (localDeferred == null && remoteDeferred == null) {
            return null
        }
        // select resumes with the first Deferred to complete. It is biased toward the clause
        // registered first, so if both are already done the remote one wins.
        return select<ProviderResult<SourceType>?> {
            remoteDeferred?.let {
                remoteDeferred.onAwait { result ->
                    // 将消费后的remoteDeferred从缓存中移除
                    remotePool.removeDeferred(key)
                    // On remote failure only the remote entry is removed and null is returned, so
                    // the local entry stays available for a later call.
                    result.extractSuccess()?.also {
                        // 将消费后的localDeferred从缓存中移除
                        localPool.removeDeferred(key)
                    }
                }
            }
            localDeferred?.let {
                localDeferred.onAwait { result ->
                    // 将消费后的localDeferred从缓存中移除
                    localPool.removeDeferred(key)
                    // The local result passes through unchanged; the extractSuccess after select
                    // filters out non-success.
                    result
                }
            }
        }.extractSuccess()
    }

    /**
     * Casts the receiver to ProviderResult and keeps it only when its status is SUCCESS. A null
     * receiver, a non-ProviderResult value or any other status gives null.
     */
    private fun Any?.extractSuccess(): ProviderResult<SourceType>? {
        return (this as? ProviderResult<SourceType>)?.let { result ->
            if (result.status == DataResult.Status.SUCCESS) result else null
        }
    }
}
