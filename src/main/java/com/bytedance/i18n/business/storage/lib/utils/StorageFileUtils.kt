package com.bytedance.i18n.business.storage.lib.utils

import java.io.File

/** The folder work of the workspaces. */
object StorageFileUtils {
    /** Whether dir is a folder now, made with its parents where it was missing. */
    @JvmStatic
    fun ensureDirExists(dir: File?): Boolean = dir != null && (dir.isDirectory || dir.mkdirs())

    /** The bytes of all files under dir; none when it is missing. */
    @JvmStatic
    fun getDirSize(dir: File?): Long = dir?.walkBottomUp()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L

    /** Deletes dir and all under it; false when something stays. */
    @JvmStatic
    fun deleteDir(dir: File?): Boolean = dir != null && dir.deleteRecursively()

    /** The files right under dir; none when it is missing or can't be read. */
    @JvmStatic
    fun listFilesSafely(dir: File?): List<File> = dir?.listFiles()?.toList() ?: emptyList()

    /** Whether a file stands at path. */
    @JvmStatic
    fun fileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()
}
