/*
 * Unpacks a zip stream under a folder and refuses, with an IOException, any entry whose canonical
 * path falls outside that folder; the stream is closed when done or on failure.
 */
package com.bytedance.i18n.sdk.core.utils.io

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

/** Unpacks zip archives. */
object ZipUtils {
    /** Writes each entry of the zip stream under destDirPath; an existing file is kept when overwrite is false. */
    @JvmStatic
    @Throws(IOException::class)
    fun unzip(inputStream: InputStream, destDirPath: String, overwrite: Boolean, bufferSize: Int) {
        val destDir = File(destDirPath)
        val destCanonical = destDir.canonicalPath
        ZipInputStream(inputStream.buffered(bufferSize)).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val target = File(destDir, entry.name)
                val targetCanonical = target.canonicalPath
                // The separator suffix stops a sibling such as /data/out2 from passing as inside
                // /data/out.
                if (targetCanonical != destCanonical && !targetCanonical.startsWith(destCanonical + File.separator)) {
                    // Entries written before this one stay on disk.
                    throw IOException("Zip entry is outside of the destination directory: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else if (overwrite || !target.exists()) {
                    // Parents are made here because a file entry may come before its folder's
                    // entry or have none.
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it, bufferSize) }
                }
                zip.closeEntry()
            }
        }
    }
}
