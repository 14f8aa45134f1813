package com.bytedance.i18n.common.secopen.service.observer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.common.secopen.recovery.cache.DataCacheRecovery
import com.bytedance.i18n.common.secopen.service.CacheService
import kotlinx.coroutines.launch

/**
 * Opens a page on its cached data: what the config keeps under cacheKey is shown at once, until
 * the first value of the observed data arrives; each arriving value is shown and cached for the
 * next opening.
 */
class SecOpenObserver<T>(
    private val cacheKey: String,
    private val configId: String,
    private val lifecycleOwner: LifecycleOwner,
    private val onDataChanged: (T) -> Unit
) : Observer<T> {
    private var received = false

    init {
        lifecycleOwner.lifecycleScope.launch {
            val cached = CacheService.loadCache<T>(configId, cacheKey) ?: return@launch
            if (!received) {
                try {
                    onDataChanged(cached)
                } catch (e: Exception) {
                    // A cached value the page cannot show is reported and left for the live one.
                    DataCacheRecovery.reportObserverError(configId, cacheKey, e)
                }
            }
        }
    }

    override fun onChanged(value: T) {
        received = true
        onDataChanged(value)
        lifecycleOwner.lifecycleScope.launch {
            CacheService.storeCache(configId, cacheKey, value)
        }
    }
}
