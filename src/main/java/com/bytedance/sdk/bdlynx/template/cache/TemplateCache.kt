/*
 * Keeps at most 16 templates keyed by string in an LruCache, so adding a seventeenth evicts the
 * least recently used entry.
 */
package com.bytedance.sdk.bdlynx.template.cache

import android.util.LruCache
import com.bytedance.sdk.bdlynx.template.provider.core.CachedTemplate

/**
 * 缓存 template
 */
internal class TemplateCache {

    private val capacity = 16

    private val entries = LruCache<String, CachedTemplate>(capacity)

    operator fun get(cacheKey: String): CachedTemplate? {
        return entries[cacheKey]
    }

    operator fun set(cacheKey: String, entry: CachedTemplate) {
        entries.put(cacheKey, entry)
    }

}
