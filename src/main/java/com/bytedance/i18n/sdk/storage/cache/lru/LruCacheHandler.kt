/*
 * Keeps cache entries as files named by key in one directory, and uses each file's modification
 * time as its recency stamp. getFile touches that time, put writes through a CacheContentWriter
 * and then calls flush, and flush evicts the oldest first. With no directory configured, each call
 * returns null or false or does nothing.
 */
package com.bytedance.i18n.sdk.storage.cache.lru

import com.bytedance.i18n.sdk.storage.cache.CacheContentWriter
import com.bytedance.i18n.sdk.storage.cache.LruCacheConfig
import java.io.File

/**
 * A file per key in the config's directory. Reading a file marks it used; flush deletes the least
 * recently used files until the rest fit in maxSize.
 */
class LruCacheHandler(config: LruCacheConfig) {
    private val directory: File? = config.directory
    private val maxSize: Long = config.maxSize

    fun getFile(key: String): File? {
        val file = File(directory ?: return null, key)
        if (!file.exists()) {
            return null
        }
        // Updating the timestamp is what sorts this entry last in the next flush.
        file.setLastModified(System.currentTimeMillis())
        return file
    }

    fun put(key: String, writer: CacheContentWriter) {
        val dir = directory ?: return
        dir.mkdirs()
        val file = File(dir, key)
        try {
            file.outputStream().use { writer.writeTo(it) }
        } catch (e: Throwable) {
            // The partly written file is removed so getFile never returns it. The error still
            // reaches the caller, and flush is skipped.
            file.delete()
            throw e
        }
        flush()
    }

    fun remove(key: String): Boolean {
        val file = File(directory ?: return false, key)
        return file.exists() && file.delete()
    }

    fun flush() {
        // Files of 40, 30 and 50 bytes, oldest first, with maxSize 80: the total is 120, deleting
        // the 40 leaves 80, which fits, so the loop stops. Subdirectories are neither counted nor
        // deleted.
        val files = directory?.listFiles()?.filter { it.isFile }?.sortedBy { it.lastModified() } ?: return
        var size = files.sumOf { it.length() }
        for (file in files) {
            if (size <= maxSize) {
                break
            }
            size -= file.length()
            file.delete()
        }
    }
}
