/*
 * Measures and clears the app's cache folders. calculateCacheSize sums file lengths on a
 * background executor and posts the total to listeners on the main thread. clearCache records the
 * bytes it freed in a companion field, so getClearedSize gives the same value on either bound
 * instance.
 */
package com.bytedance.i18n.business.framework.base.app.cache

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.business.framework.storage.api.cache.CacheCleanService
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ExecutorHolder
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** The app's caches are its internal and external cache folders. */
@ServiceBinding(of = [CacheManager::class, CacheCleanService::class])
class CacheManagerImpl : CacheManager, CacheCleanService {
    private val listeners = CopyOnWriteArrayList<CacheManager.CacheSizeListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Read anew on each use. externalCacheDir can be null when external storage is unavailable,
     * and then only the internal folder counts.
     */
    private val cacheDirs: List<File>
        get() = AppContextHolder.getInstance().getApplication().let { listOfNotNull(it.cacheDir, it.externalCacheDir) }

    override fun addListener(listener: CacheManager.CacheSizeListener) {
        // addIfAbsent keeps one listener from hearing each size twice.
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: CacheManager.CacheSizeListener) {
        listeners.remove(listener)
    }

    override fun calculateCacheSize() {
        ExecutorHolder.backgroundExecutor.execute {
            val size = cacheDirs.sumOf { sizeOf(it) }
            // Listeners always get type 0, the total of all folders.
            mainHandler.post { listeners.forEach { it.onCacheSizeChanged(0, size) } }
        }
    }

    override fun isCacheAvailable(): Boolean = cacheDirs.any { it.isDirectory }

    override fun setLastClearTime(time: Long) {
        AppContextHolder.getInstance().getApplication().getSharedPreferences("cache_manager", Context.MODE_PRIVATE)
            .edit().putLong("last_clear_time", time).apply()
    }

    override fun getClearedSize(): Long = clearedSize

    override fun clearCache() {
        var freed = 0L
        // Only the folders' contents are deleted, and the folders remain. Each entry is measured
        // just before it is deleted.
        cacheDirs.forEach { dir ->
            dir.listFiles()?.forEach { freed += sizeOf(it); it.deleteRecursively() }
        }
        clearedSize = freed
    }

    /**
     * Walks into subfolders and counts only regular files.
     */
    private fun sizeOf(file: File): Long = file.walkBottomUp().filter { it.isFile }.sumOf { it.length() }

    companion object {
        // Shared by the instances that the two bindings hand out.
        @Volatile
        private var clearedSize = 0L
    }
}
