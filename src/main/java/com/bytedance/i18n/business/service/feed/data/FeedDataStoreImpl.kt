/*
 * Holds first-page feed state in memory: a list that is cleared under its own lock, and two
 * volatile fields written from any thread.
 */
package com.bytedance.i18n.business.service.feed.data

import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(FeedDataStore::class)
class FeedDataStoreImpl : FeedDataStore {
    private val cache = mutableListOf<Any>()

    @Volatile
    private var pendingItem: Any? = null

    @Volatile
    private var preloadEnabled = false

    override fun clearCache() {
        // The lock is the list itself, so any other code touching cache must hold the same lock.
        synchronized(cache) {
            cache.clear()
        }
    }

    override fun setPendingItem(item: Any?) {
        pendingItem = item
    }

    override fun setPreloadEnabled(enabled: Boolean) {
        preloadEnabled = enabled
    }
}
