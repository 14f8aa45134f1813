package com.ss.android.buzz.db

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding

/**
 * Clears what search keeps on the device.
 */
interface SearchCacheManager {
    fun clearSearchHistory()
}

/**
 * Search history lives in the search-history table, so clearing it empties that table.
 */
@ServiceBinding(SearchCacheManager::class)
class SearchCacheManagerImpl : SearchCacheManager {
    override fun clearSearchHistory() {
        ClassRegistry.getService(SearchHistoryDao::class.java, 320, 1).deleteAll()
    }
}
