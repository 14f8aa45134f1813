/*
 * Stores web cell template content on disk with okhttp's DiskLruCache in a webcell_template
 * folder. The folder sits under the external cache dir, or under the internal cache dir when
 * external storage is not usable. initDiskCache creates the cache once per process, and
 * saveTemplate and contains call it before using the cache. saveTemplate keys each entry by the
 * template's id and version and writes only when that key is absent. contains checks any key, such
 * as one from buildKey.
 */
package com.ss.android.buzz.card.webcell.cache

import android.app.Application
import android.content.Context
import android.os.Environment
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.card.webcell.model.BuzzWebCellModel
import java.io.File
import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.io.FileSystem
import okio.Okio
import okio.Sink

object WebCellCache {
    /**
     * Read once when the object is first accessed.
     */
    private val application: Application = AppContextHolder.get().application

    private val cacheDirName = "webcell_template"

    private lateinit var diskLruCache: DiskLruCache

    /**
     * Changed only inside the synchronized initDiskCache, which every cache user calls first, so
     * only one DiskLruCache is created.
     */
    @Volatile
    private var initialized = false

    /**
     * Checks only that the folder exists, so it returns true even when the cache holds no entries.
     */
    fun isCached() = getCacheDirectory(application, cacheDirName).exists()

    @Synchronized
    fun initDiskCache() {
        if (initialized) return
        initialized = true
        val dir = getCacheDirectory(application, cacheDirName)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // App version 1, one value per entry and a size limit of 16 × 1024 × 1024 = 16,777,216
        // bytes.
        diskLruCache = DiskLruCache.create(
            FileSystem.SYSTEM,
            dir, 1, 1, (16 * 1024 * 1024).toLong()
        )
    }

    private fun cacheKey(model: BuzzWebCellModel) = model.templateInfo.id + model.templateInfo.version

    /**
     * Null or empty content is skipped, and an existing entry under the same key is never
     * overwritten.
     */
    fun saveTemplate(widget: BuzzWebCellModel) {
        val content = widget.templateInfo.content
        if (content.isNullOrEmpty()) return
        initDiskCache()
        val cacheKey = cacheKey(widget)
        var snapshot: DiskLruCache.Snapshot? = null
        var sink: Sink? = null
        var editor: DiskLruCache.Editor? = null
        try {
            snapshot = diskLruCache.get(cacheKey)
            if (snapshot == null) {
                // edit returns null while another edit of that key is in progress; nothing is then
                // written.
                editor = diskLruCache.edit(cacheKey) ?: return
                sink = editor.newSink(0) ?: return
                // Writes the content as UTF-8 into value index 0, the only value each entry has.
                Okio.buffer(sink).writeUtf8(content).flush()
                editor.commit()
            }
        } catch (ignored: Throwable) {
            // A failed write is dropped once the edit has been given up.
            try {
                editor?.d()
            } finally {
                runCatching { sink?.close() }
                runCatching { snapshot?.close() }
            }
            return
        }
        // On success the sink and snapshot are closed, and errors while closing are ignored.
        runCatching { sink?.close() }
        runCatching { snapshot?.close() }
    }

    /**
     * Any exception during lookup counts as not found. The snapshot is closed, but its non-null
     * reference still decides the result.
     */
    fun contains(key: String): Boolean {
        initDiskCache()
        var snapshot: DiskLruCache.Snapshot? = null
        try {
            snapshot = diskLruCache.get(key)
        } catch (ignored: Throwable) {
        }
        runCatching { snapshot?.close() }
        return snapshot != null
    }


    /**
     * Plain concatenation, e.g. 1234 and "abc" give "1234abc".
     */
    fun buildKey(lastUpdateTimestamp: Long, md5: String): String {
        return "$lastUpdateTimestamp$md5"
    }

    private fun getCacheDirectory(context: Context, dirName: String): File {
        val cache = context.externalCacheDir
        // Because && binds tighter than ||, internal storage is used when the external cache dir
        // is null, or when external storage is both not mounted and removable.
        val appCachePath =
            if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()
                && Environment.isExternalStorageRemovable() || cache == null
            ) {
                val internalCacheDir = context.cacheDir
                internalCacheDir.path
            } else {
                cache.path
            }
        return File(appCachePath + File.separator + dirName)
    }
}
