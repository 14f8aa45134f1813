package com.bytedance.i18n.sdk.storage.utils

import java.io.File

/**
 * File helpers of the storage module, by path.
 */
object FileUtils {

    fun getFileByPath(path: String): File = File(path)

    /** Deletes what the directory holds and keeps the directory; true when all of it went. */
    fun deleteAllInDir(path: String): Boolean {
        val children = getFileByPath(path).listFiles() ?: return true
        return children.all { it.deleteRecursively() }
    }
}
