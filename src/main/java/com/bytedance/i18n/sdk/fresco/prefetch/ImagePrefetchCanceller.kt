package com.bytedance.i18n.sdk.fresco.prefetch

import com.facebook.datasource.DataSource
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the running prefetches by the tag they were started with, so that all of a tag's can be
 * cancelled at once.
 */
object ImagePrefetchCanceller {
    private val running = ConcurrentHashMap<String, CopyOnWriteArrayList<DataSource<*>>>()

    fun register(tag: String, dataSource: DataSource<*>) {
        running.getOrPut(tag) { CopyOnWriteArrayList() }.add(dataSource)
    }

    fun unregister(tag: String, dataSource: DataSource<*>) {
        running[tag]?.remove(dataSource)
    }

    /** Closes each prefetch of the tag that is still running. */
    fun cancelPrefetch(tag: String) {
        running.remove(tag)?.forEach { it.close() }
    }
}
