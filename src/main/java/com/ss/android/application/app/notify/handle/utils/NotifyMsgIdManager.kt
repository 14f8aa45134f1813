package com.ss.android.application.app.notify.handle.utils

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.application.app.settings.IPushLocalSettings

/**
 * Process-wide cache of notification message ids, built with capacity 10 and loaded from local
 * settings on first access.
 */
object NotifyMsgIdManager {
    @JvmField
    var notifyMsgIdCache = NotifyCache(10)

    init {
        notifyMsgIdCache.parse((obtainLocalSettings(IPushLocalSettings::class)).notifyMsgIds)
    }

    /**
     * Adds and removes change only memory; they are persisted only when this is called.
     */
    fun saveNotifyMsgIds() {
        obtainLocalSettings(IPushLocalSettings::class).setNotifyMsgIds(notifyMsgIdCache.serialize())
    }

    fun addToCache(entry: NotifyCache.CacheEntry): Boolean {
        return notifyMsgIdCache.add(entry)
    }

    fun findInCache(entry: NotifyCache.CacheEntry): NotifyCache.CacheEntry? {
        return notifyMsgIdCache.find(entry)
    }

    fun removeFromCache(entry: NotifyCache.CacheEntry) {
        notifyMsgIdCache.remove(entry)
    }

    fun createEntry(id: Long, timestamp: Long): NotifyCache.CacheEntry {
        // Builds the CacheEntry type from this package and returns it as NotifyCache.CacheEntry.
        return com.ss.android.application.app.notify.handle.utils.CacheEntry().apply {
            this.id = id
            this.timestamp = timestamp
        }
    }
}
