package com.bytedance.i18n.sdk.core.utils

import com.bytedance.i18n.sdk.context.AppContextHolder
import java.io.File

/**
 * Finds the files of a native library (lib<name>.so) that exist on this device: in the app's
 * native library folder, its data folder's lib/, and on java.library.path. Null when none is
 * found.
 */
class LibraryPathFinder {
    fun findPaths(libName: String): List<String>? {
        val fileName = System.mapLibraryName(libName)
        val dirs = mutableListOf<File>()
        try {
            val info = AppContextHolder.getInstance().context.applicationInfo
            info.nativeLibraryDir?.let { dirs.add(File(it)) }
            info.dataDir?.let { dirs.add(File(it, "lib")) }
        } catch (t: Throwable) {
            CoreUtils.logger.logException(t)
        }
        System.getProperty("java.library.path")?.split(File.pathSeparator)?.filter { it.isNotEmpty() }?.forEach {
            dirs.add(File(it))
        }
        val paths = dirs.map { File(it, fileName) }.filter { it.isFile }.map { it.absolutePath }.distinct()
        return paths.ifEmpty { null }
    }
}
