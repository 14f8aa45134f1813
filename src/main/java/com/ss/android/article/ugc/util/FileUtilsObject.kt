package com.ss.android.article.ugc.util

import java.io.File

/**
 * The file helpers of this package, as called through FileUtils.
 */
object FileUtils {
    fun subFile(dir: File, path: String): File = dir.subFile(path)

    fun ensureSubFile(dir: File, path: String): File = dir.ensureSubFile(path)

    fun isValidFile(path: String?): Boolean = com.bytedance.i18n.ugc.utils.FileUtils.isValidFile(path)

    /** The file [name] in [dir], made with its folders if it is not there yet. */
    @JvmStatic
    fun createFile(dir: File, name: String): File = dir.ensureSubFile(name)
}
