/*
 * A value store keyed by fetcher object; reads cast without checking, so callers must ask for the
 * type they stored.
 */
package com.bytedance.i18n.sdk.core.section.dataparse

class DataFetcherCache {

    val values = mutableMapOf<DataFetcherBase<*>, Any?>()

    fun clear() {
        values.clear()
    }

    fun size(): Int {
        return values.size
    }

    fun <T> getValue(fetcher: DataFetcherBase<*>): T {
        return values[fetcher] as T
    }

    fun <T> getValueOrNull(fetcher: DataFetcherBase<*>): T? {
        // Returns null when the fetcher has no entry or when its entry is null.
        return values[fetcher] as? T
    }

    fun <T> setValue(fetcher: DataFetcherBase<*>, data: T) {
        values[fetcher] = data
    }

}
