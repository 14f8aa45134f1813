/*
 * Packs a list of files and directories into one zip archive created under a given directory,
 * reporting the outcome as a pair of the archive's absolute path and an error message instead of
 * throwing. zipFiles opens the single output stream and, for each path, calls addToZip, which
 * recurses through directories and writes one entry per regular file, named by its path relative
 * to the listed item.
 */
package com.ss.android.article.ugc.util

import android.os.Build
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.file.attribute.FileTime
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {

    /**
     * Success gives the absolute path with an empty message; an empty list or any exception gives
     * null with a message.
     */
    @JvmStatic
    fun zipFiles(
        dir: String,
        fileName: String,
        filePathList: List<String>
    ): Pair<String?, String> {
        if (filePathList.isEmpty()) {
            return null to "filePathList is empty!"
        }

        return try {
            val zipFile = File(dir + File.separator + fileName)
            // Creating the parent first lets FileOutputStream open the archive in a directory that
            // does not exist yet; the mkdirs result is not checked.
            zipFile.parentFile?.mkdirs()

            val out = ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile)))
            out.use {
                for (file in filePathList.map { File(it) }) {
                    // Missing paths are skipped silently, so a list of only missing paths still
                    // yields an archive with no entries.
                    if (!file.exists()) {
                        continue
                    }
                    if (file.isDirectory) {
                        addToZip(it, file, file.name + File.separator)
                    } else {
                        addToZip(it, file, "")
                    }
                }
                it.flush()
                zipFile.absolutePath to ""
            }
        } catch (e: Exception) {
            return null to (e.message ?: "unknown zip error")
        }
    }

    private fun addToZip(
        zipOutputStream: ZipOutputStream,
        file: File,
        baseDir: String
    ) {
        // Empty directories contribute no entry, since entries are written only for files.
        if (file.isDirectory) {
            file.listFiles().forEach {
                if (it != null) {
                    if (it.isDirectory) {
                        addToZip(
                            zipOutputStream,
                            it,
                            baseDir + it.name + File.separator
                        )
                    } else {
                        addToZip(zipOutputStream, it, baseDir)
                    }
                }
            }
        } else {
            val buf = ByteArray(2048)
            val bufferredInputStream = BufferedInputStream(FileInputStream(file))
            bufferredInputStream.use { inputStream ->
                val zipEntry = ZipEntry(baseDir + file.name)
                // Both times are fixed at zero on API 26 and later, so entries carry no real
                // timestamps there; older versions keep the defaults.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    zipEntry.creationTime = FileTime.fromMillis(0)
                    zipEntry.lastModifiedTime = FileTime.fromMillis(0)
                }
                // Two files mapping to the same entry name make putNextEntry throw, which zipFiles
                // reports as an error result.
                zipOutputStream.putNextEntry(zipEntry)
                var len: Int
                // read returns -1 at end of stream; each chunk of up to 2048 bytes is written as
                // read.
                while (inputStream.read(buf).also { len = it } != -1) {
                    zipOutputStream.write(buf, 0, len)
                }
            }
        }
    }
}
