package com.bytedance.i18n.sdk.storage.utils

import android.content.Context
import java.io.File

/**
 * File helpers of the storage module, by path.
 */
object FileUtils {

    fun getFileByPath(path: String): File = File(path)

    /** The app's directory of the name (such as "head/") in its files, made if it is not there. */
    fun getDirectory(context: Context, name: String): File = File(context.filesDir, name).apply { mkdirs() }

    /** Deletes what the directory holds and keeps the directory; true when all of it went. */
    fun deleteAllInDir(path: String): Boolean {
        val children = getFileByPath(path).listFiles() ?: return true
        return children.map { it.deleteRecursively() }.all { it }
    }
}
