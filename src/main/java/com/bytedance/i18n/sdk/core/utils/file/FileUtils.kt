/*
 * Groups file helpers for detecting image types from header bytes, deleting files and folder
 * trees, measuring sizes, creating folders under the app cache and unpacking zips. getImageType
 * reads the first eight bytes and compares them with the signature arrays, and isGifFile builds on
 * it. Deletion errors are swallowed here rather than reported.
 */
package com.bytedance.i18n.sdk.core.utils.file

import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.io.ZipUtils
import java.io.File
import java.io.FileInputStream

object FileUtils {
    enum class ImageType {
        UNKNOWN,
        JPG,
        PNG,
        GIF,
        WEBP
    }

    private fun deleteIfExists(file: File?) {
        if (file == null || !file.exists()) {
            return
        }
        file.delete()
    }

    /** The size in bytes of a file, or of all the files under a folder. */
    fun getFileSize(file: File): Long = file.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    fun getCacheSubDir(subDirName: String): File {
        // The folder is resolved under CoreUtils' cache directory, and the mkdirs result is not
        // checked, so the returned File may not exist.
        val cacheDirFile = File(CoreUtils.getCacheDir().toString() + File.separator + subDirName)
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs()
        }
        return cacheDirFile
    }

    fun deleteRecursively(rootFile: File) {
        // Children are removed before the folder itself, since a non-empty folder cannot be
        // deleted; failed deletions are ignored.
        if (rootFile.exists() && rootFile.isDirectory) {
            val files = rootFile.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isFile) {
                        deleteIfExists(file)
                    } else if (file.isDirectory) {
                        deleteRecursively(file)
                    }
                }
            }
            deleteIfExists(rootFile)
        } else if (rootFile.exists() && rootFile.isFile) {
            deleteIfExists(rootFile)
        }
    }

    fun isGifFile(file: File?): Boolean {
        return getImageType(file) == ImageType.GIF
    }

    @JvmField
    val gif87aSignature = byteArrayOf('G'.toByte(), 'I'.toByte(), 'F'.toByte(), '8'.toByte(), '7'.toByte(), 'a'.toByte())
    @JvmField
    val gif89aSignature = byteArrayOf('G'.toByte(), 'I'.toByte(), 'F'.toByte(), '8'.toByte(), '9'.toByte(), 'a'.toByte())
    @JvmField
    val jpegSignature = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte())
    @JvmField
    val webpTag = byteArrayOf('W'.toByte(), 'E'.toByte(), 'B'.toByte(), 'P'.toByte())
    @JvmField
    val riffTag = byteArrayOf('R'.toByte(), 'I'.toByte(), 'F'.toByte(), 'F'.toByte())
    @JvmField
    val pngSignature = byteArrayOf(0x89.toByte(), 'P'.toByte(), 'N'.toByte(), 'G'.toByte(), 0x0D, 0x0A, 0x1A, 0x0A)

    /**
     * Compares only the prefix's length, so the caller must pass an array at least as long as the
     * prefix; the eight-byte header covers every signature here.
     */
    private fun startsWith(array: ByteArray?, prefix: ByteArray?): Boolean {
        if (array == null || prefix == null) {
            return false
        }
        val prefixLength = prefix.size
        for (i in 0 until prefixLength) {
            if (array[i] != prefix[i]) {
                return false
            }
        }
        return true
    }

    fun getImageType(file: File?): ImageType {
        if (file == null || !file.exists()) {
            return ImageType.UNKNOWN
        }
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(file)
            // A file shorter than eight bytes leaves the rest of the buffer as zeros.
            val header = ByteArray(8)
            fis.read(header)

            return when {
                // Checks run in this order, and any file starting with RIFF is reported as WEBP
                // without checking the WEBP tag.
                startsWith(header, gif89aSignature) || startsWith(header, gif87aSignature) -> ImageType.GIF
                startsWith(header, jpegSignature) -> ImageType.JPG
                startsWith(header, pngSignature) -> ImageType.PNG
                startsWith(header, webpTag) || startsWith(header, riffTag) -> ImageType.WEBP
                else -> ImageType.UNKNOWN
            }
        } catch (e: Exception) {
            return ImageType.UNKNOWN
        } finally {
            try {
                fis?.close()
            } catch (e: Exception) {

            }
        }
    }

    /** Unpacks the zip file into the folder destDirPath. */
    fun copy(zipFile: File, destDirPath: String) = zipFile.inputStream().use { ZipUtils.unzip(it, destDirPath, true, 8192) }
}
