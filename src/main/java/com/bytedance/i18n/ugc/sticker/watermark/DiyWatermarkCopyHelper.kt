/*
 * Makes and removes cached copies of user pictures for use as DIY watermarks. saveWatermark checks
 * the source and gets the copy's path from getWatermarkFilePath. If the copy already exists, it
 * returns at once. Otherwise it decodes the picture, turns it by the degree
 * FileUtils.getRotationDegree reports, writes it through MediaStoreHelper and then compresses it
 * in place with compressImage. Failures go through ensureLogger and are rethrown only in debug
 * builds.
 */
package com.bytedance.i18n.ugc.sticker.watermark

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.android.ss.luban.LubanCompressor
import com.android.ss.luban.RenameListener
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.storage.mediastore.MediaStoreHelper
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.utils.FileUtils
import com.ss.android.article.ugc.config.UgcConfig
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.storage2.UgcDirs
import com.ss.android.article.ugc.util.rubikLoadCopyFile
import java.io.File

object DiyWatermarkCopyHelper {

    const val TAG = "DiyWatermarkCopyHelper"

    /**
     * Read again on every access, so each path computation uses whatever
     * UgcDirs.getUploadCopyDir() returns at that moment.
     */
    private val cacheDir: File get() = UgcDirs.getUploadCopyDir()

    // Reports the error outside of debug builds; the message itself is not forwarded.
    private fun ensureLogger(message: String) {
        if (!AppContextHolder.get().isDebug()) {
            AppContextHolder.get().reportError()
        }
    }

    /**
     * Deletes a watermark copy if it is present. Failures are reported and swallowed in release
     * builds but rethrown in debug builds.
     */
    fun deleteWatermark(filePath: String) {
        runCatching {
            val file = File(filePath)
            if (FileUtils.isFileExist(file)) {
                file.delete()
            }
        }.onFailure {
            ensureLogger("DiyWatermarkSaveHelper.saveWatermark: $it")
            if (AppContextHolder.get().isDebug()) {
                throw it
            }
        }
    }

    /**
     * Compresses the saved watermark in place: the target folder is the file's own parent, the
     * rename listener gives back the same name and overwrite is on, so the result replaces the
     * file. UgcSettings.disableCompress() can switch compression itself off.
     */
    private fun compressImage(file: File) {
        ClassRegistry.getService(LubanCompressor::class.java, 706, 1)
            .with(UgcDependencies.instance().appContext())
            .load(file.absolutePath)
            .setCompressEnabled(!UgcSettings.disableCompress())
            .setMaxHeight(ClassRegistry.getService(UgcConfig::class.java, 426, 2).height)
            .setQuality(UgcSettingsReader.compressQuality)
            .setTargetDir(file.parent)
            .setRenameListener(FileNameProvider(file))
            .setThreshold(UgcSettingsReader.compressThreshold)
            .setOverwrite(true)
            .compress()
    }

    /**
     *@return null: exception，""：does not exist.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun saveWatermark(filePath: String): String? {
        val file = File(filePath)
        // A missing source gives an empty string, which callers must tell apart from null, which
        // means failure.
        if (!FileUtils.isFileExist(file)) {
            return ""
        }

        val watermarkPath = getWatermarkFilePath(filePath)
        val watermarkFile = File(watermarkPath)
        return try {
            //Make sure the watermark file folder exists.
            watermarkFile.parentFile.mkdirs()
            if (FileUtils.isFileExist(watermarkFile)) {
                //If the watermark file already exists, return the path of the watermark file.
                return watermarkPath
            }

            val bitmap = BitmapFactory.decodeFile(filePath)
            val degree = FileUtils.getRotationDegree(filePath)
            // Only 90 and 270 are applied; any other reported degree, 180 included, keeps the
            // decoded bitmap as it is.
            val finalBitmap = if (degree == 90 || degree == 270) {
                Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    Matrix().apply {
                        postRotate(degree.toFloat())
                    },
                    true
                )
            } else {
                bitmap
            }
            // The format follows the target extension, so sticker.webp, renamed to sticker.jpg by
            // getWatermarkFilePath, is written as JPEG.
            val format = if (watermarkFile.extension.contains("png")) {
                Bitmap.CompressFormat.PNG
            } else {
                Bitmap.CompressFormat.JPEG
            }
            // Written at quality 50 before compressImage reads the same file back.
            MediaStoreHelper.saveBitmap(
                finalBitmap,
                watermarkFile,
                ThreadPools.backgroundDispatcher(),
                format,
                50,
                null
            )
            finalBitmap.recycle()
            bitmap.recycle()
            compressImage(watermarkFile)
            watermarkPath
        } catch (e: Throwable) {
            ensureLogger("DiyWatermarkSaveHelper.saveWatermark: $e")
            if (AppContextHolder.get().isDebug()) {
                throw e
            }
            null
        }
    }

    /**
     * Keeps the source's folder and name, except that a webp extension becomes .jpg (/x/y/pic.webp
     * gives /x/y/pic.jpg). That name goes with cacheDir to rubikLoadCopyFile, whose absolute path
     * is returned. An empty input throws IllegalArgumentException.
     */
    fun getWatermarkFilePath(srcFilePath: String): String {
        if (srcFilePath.isEmpty()) {
            throw IllegalArgumentException("source file path is null!")
        }
        val file = File(srcFilePath)
        val watermarkFileName = if (file.extension.contains("webp")) {
            file.nameWithoutExtension + ".jpg"
        } else {
            file.name
        }
        val name = file.parent + File.separator + watermarkFileName

        return rubikLoadCopyFile(cacheDir, name).absolutePath
    }

    /**
     * Hands back the watermark file's own name for any compressed image, so the output name never
     * changes.
     */
    private class FileNameProvider(private val file: File) : RenameListener {
        override fun rename(srcImg: String): String {
            return file.name
        }

    }

}
