/*
 * Maps each provider key to its pending Deferred result. Each accessor except hasEntries and
 * toString locks the map itself, so puts, lookups and removals from different threads do not
 * interleave. Putting an existing key replaces the earlier Deferred without cancelling it.
 */
package com.bytedance.i18n.android.jigsaw.engine.preloader

import com.ss.android.dataprovider.provider.BaseDataProvider
import com.ss.android.dataprovider.provider.ProviderResult
import kotlinx.coroutines.Deferred

// 用于存放deferred的缓存池，MutableMap的方法为非线程安全
class PreloadPool<SourceType> {
    val entries = mutableMapOf<BaseDataProvider, Deferred<ProviderResult<SourceType>>>()

    fun hasEntries(): Boolean {
        return entries.isNotEmpty()
    }

    override fun toString(): String {
        return "dataPreloadPool:$entries"
    }

    fun getDeferred(key: BaseDataProvider): Deferred<ProviderResult<SourceType>>? {
        synchronized(entries) {
            return entries[key]
        }
    }

    fun removeDeferred(key: BaseDataProvider) {
        synchronized(entries) {
            entries.remove(key)
        }
    }

    fun hasKey(key: BaseDataProvider): Boolean {
        synchronized(entries) {
            return entries.containsKey(key)
        }
    }

    // 查找与请求的 tag 和 subTag 都相同的预加载key
    fun findSimilarKey(key: BaseDataProvider): String = synchronized(entries) {
        entries.keys.firstOrNull {
            it.subTag == key.subTag && it.tag == key.tag
        }.toString()
    }


    fun putDeferred(key: BaseDataProvider, data: Deferred<ProviderResult<SourceType>>) {
        synchronized(entries) {
            entries[key] = data
        }
    }
}
