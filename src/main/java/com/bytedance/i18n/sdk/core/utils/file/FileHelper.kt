/*
 * A thin facade that forwards GIF detection, deletion and cache folder lookup to FileUtils without
 * adding any logic of its own.
 */
package com.bytedance.i18n.sdk.core.utils.file

import java.io.File

object FileHelper {

    fun isGifFile(file: File?): Boolean {
        return FileUtils.isGifFile(file)
    }

    fun deletePath(filePath: String) {
        // The string path is wrapped in a File, so a missing path is simply ignored by the
        // delegate.
        FileUtils.deleteRecursively(File(filePath))
    }

    fun deleteFile(file: File) {
        FileUtils.deleteRecursively(file)
    }

    fun getCacheSubDir(subDirName: String): File {
        return FileUtils.getCacheSubDir(subDirName)
    }
}
