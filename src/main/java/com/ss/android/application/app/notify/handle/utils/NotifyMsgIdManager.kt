/*
 * Keeps a process-wide NotifyCache of message ids, loaded from local push settings when the object
 * is first used. Adds, lookups and removals change only memory, so saveNotifyMsgIds must be called
 * to persist them.
 */
package com.ss.android.application.app.notify.handle.utils

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.application.app.settings.IPushLocalSettings

object NotifyMsgIdManager {
    @JvmField
    var notifyMsgIdCache = NotifyCache(10)

    init {
        notifyMsgIdCache.parse((obtainLocalSettings(IPushLocalSettings::class)).notifyMsgIds)
    }

    fun saveNotifyMsgIds() {
        obtainLocalSettings(IPushLocalSettings::class).setNotifyMsgIds(notifyMsgIdCache.serialize())
    }

    fun addToCache(entry: NotifyCache.CacheEntry): Boolean {
        notifyMsgIdCache.put(entry)
        // Returns whether the entry is present after put, so callers learn if the cache kept it.
        return notifyMsgIdCache.contains(entry)
    }

    fun findInCache(entry: NotifyCache.CacheEntry): NotifyCache.CacheEntry? {
        return notifyMsgIdCache.get(entry)
    }

    fun removeFromCache(entry: NotifyCache.CacheEntry) {
        // Edits entries directly; the removal is lost unless saveNotifyMsgIds runs afterwards.
        notifyMsgIdCache.entries.remove(entry)
    }

    fun createEntry(id: Long, timestamp: Long): NotifyCache.CacheEntry {
        return notifyMsgIdCache.CacheEntry().apply {
            this.id = id
            this.timestamp = timestamp
        }
    }
}
