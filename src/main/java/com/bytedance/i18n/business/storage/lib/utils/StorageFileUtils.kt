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
}
