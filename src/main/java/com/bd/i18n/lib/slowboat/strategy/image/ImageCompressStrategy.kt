/*
 * Prepares an image file before upload. preUpload records the original dimensions, size in KB and
 * quality on the chain bean's quickPassExtra. compressImage then picks a readable input path,
 * which may come from the media cache. It either reuses an existing destination file, copies the
 * input there or compresses it there. compressToFile chooses the format and size limit by channel
 * and hands the work to the media service. Timing is sent to UploadReporter, and the bean's extras
 * are logged as an event, so both steps must follow compressImage.
 */
package com.bd.i18n.lib.slowboat.strategy.image

import android.graphics.Bitmap
import com.bd.i18n.lib.slowboat.SlowBoatDebug
import com.bd.i18n.lib.slowboat.UploadConfig
import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.chain.UploadChainBean
import com.bd.i18n.lib.slowboat.core.SlowBoatSchedulerException
import com.bd.i18n.lib.slowboat.strategy.utils.UploadReporter
import com.bd.i18n.lib.slowboat.utils.isFilePathReadable
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.json.mergeFrom
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.ss.android.article.ugc.config.UgcConfig
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

internal class ImageCompressStrategy : UploadConfig {

    companion object {}

    /**
     * Returns the bean unchanged whether or not the upload succeeded.
     */
    override suspend fun postUpload(
        chainBean: UploadChainBean,
        isSuccess: Boolean
    ): UploadChainBean {
        return chainBean
    }

    override suspend fun preUpload(
        chainBean: UploadChainBean,
        onProgress: (progress: Float) -> Unit
    ): UploadChainBean {
        // All pre-upload work, including compression, runs on the context of the shared scheduler.
        return withContext(AppServices.current.scheduler().context()) {
            SlowBoatDebug.logDebug("preUploadIntercept") { "$chainBean" }

            val startTime = System.nanoTime()
            val inputFile = File(chainBean.filePath)

            // If the file is unreadable, no origin fields are written, so the later bad_scale
            // check compares 0 with 0 and never flags.
            if (isFilePathReadable(chainBean.filePath)) {
                SlowBoatDebug.logDebug("preUploadIntercept") { "File Valid" }
                AppServices.current.mediaInfo().readImageSize(chainBean.filePath)?.let {
                    chainBean.quickPassExtra.put("origin_width", it.first)
                    chainBean.quickPassExtra.put("origin_height", it.second)
                }
                // Sizes are reported in KB
                chainBean.quickPassExtra.put("origin_data_size", inputFile.length() shr 10)
                // Starts at 0 and becomes 1 only after a compressed file is produced and is
                // readable.
                chainBean.quickPassExtra.put("compressed", 0)
                chainBean.quickPassExtra.put("photo_quality", chainBean.ugcPhotoQualityType)
            } else {
                SlowBoatDebug.logDebug("preUploadIntercept") { "File not Valid" }
            }
            // compressImage writes use_compress into this separate object, while compressed_*
            // fields go onto chainBean.quickPassExtra.
            val quickPassExtra = JSONObject().mergeFrom(chainBean.quickPassExtra)
            val resultBean = compressImage(chainBean, quickPassExtra)
            // The duration is in milliseconds, e.g. 2_500_000 ns elapsed is reported as 2.
            UploadReporter.report(
                chainBean.filePath, resultBean.filePath, chainBean.stateId,
                chainBean.traceId, (System.nanoTime() - startTime) / 1_000_000, quickPassExtra
            )
            // Logged after compressImage, so the event carries compressed, compressed_* and
            // bad_scale when set.
            AppServices.current.logger().event("rd_ugc_compress") {
                mergeFrom(chainBean.quickPassExtra)
            }
            return@withContext resultBean
        }
    }

    suspend fun compressImage(
        chainBean: UploadChainBean,
        jsonEventExtra: JSONObject
    ): UploadChainBean {
        SlowBoatDebug.logDebug("preUploadImage") { "$chainBean$jsonEventExtra" }
        val inputPath = chainBean.filePath.let {
            // A cached entry whose original path is readable returns at once with that path,
            // skipping destination lookup and compression. Otherwise the cached path must be
            // readable, or the call throws error 777705.
            if (AppServices.current.mediaInfo().isCached(it)) {
                if (isFilePathReadable(it)) {
                    return chainBean.copy(filePath = it)
                } else {
                    val path = AppServices.current.mediaInfo().getCachedPath(it)
                    if (isFilePathReadable(path).not()
                    ) {
                        throw SlowBoatSchedulerException(
                            777705,
                            "invalid_file",
                            "pre_upload"
                        )
                    }
                    path
                }
            } else {
                it
            }
        }
        val destPath = AppServices.current.mediaInfo().getDestPath(inputPath)
        val destFile = File(destPath)
        // A readable file already at the destination is reused, so the same input is not processed
        // twice.
        if (isFilePathReadable(destPath)) {
            return chainBean.copy(filePath = destPath)
        }
        // Skips compression when settings disable it or when shouldCompress(inputPath) returns
        // true.
        var skipCompress = !AppServices.current.settings().isCompressEnabled() || AppServices.current.mediaInfo().shouldCompress(inputPath)
        jsonEventExtra.put("use_compress", if (skipCompress) 0 else 1)
        if (skipCompress) {
            AppServices.current.logger().log("image_default_interceptor", "use uncompressed file")
            // Any copy exception, or a destination still unreadable after copying, falls back to
            // the input path.
            return runCatching {
                File(inputPath).copyTo(destFile, overwrite = true)
                if (isFilePathReadable(destPath)) {
                    chainBean.copy(filePath = destPath)
                } else {
                    chainBean.copy(filePath = inputPath)
                }
            }.getOrElse { chainBean.copy(filePath = inputPath) }
        } else {
            // The destination's parent directory is prepared before compressing writes into it.
            AppServices.current.mediaInfo().prepareDir(destFile.parentFile)
            val success = compressToFile(inputPath, chainBean, destFile)
            if (success && isFilePathReadable(destPath)) {
                chainBean.quickPassExtra.put("compressed", 1)
                AppServices.current.mediaInfo().readImageSize(destPath)?.let {
                    chainBean.quickPassExtra.put("compressed_width", it.first)
                    chainBean.quickPassExtra.put("compressed_height", it.second)
                    // Flag when the compressed image no longer has the original aspect ratio
                    if (chainBean.quickPassExtra.optInt("origin_width", 0) * it.second !=
                        chainBean.quickPassExtra.optInt("origin_height", 0) * it.first
                    ) {
                        // Example: origin 4000x3000 and result 1080x810 give 3,240,000 on both
                        // sides, so no flag. A result of 1080x811 gives 3,244,000 against
                        // 3,240,000 and is flagged.
                        chainBean.quickPassExtra.put("bad_scale", 1)
                    }
                }
                // KB by shifting right 10 bits, e.g. 2,048,000 bytes becomes 2000.
                chainBean.quickPassExtra.put("compressed_data_size", destFile.length() shr 10)
                return chainBean.copy(filePath = destPath)
            } else {
                // A failed or unreadable compression result leaves compressed at 0 and uploads the
                // input path.
                return chainBean.copy(filePath = inputPath)
            }
        }
    }

    suspend fun compressToFile(input: String, chainBean: UploadChainBean, destFile: File): Boolean {
        // Only the "ugc" channel picks a format; any other channel passes null.
        val format = if (chainBean.channel == "ugc") chooseCompressFormat() else null
        // The "ugc" channel takes the config's width as maxSize, and other channels take its
        // height.
        val maxSize = if (chainBean.channel == "ugc") ClassRegistry.get(UgcConfig::class.java, 426, 2).width else ClassRegistry.get(UgcConfig::class.java, 426, 2).height
        return AppServices.current.mediaInfo().compress(input, chainBean, destFile, format, maxSize)
    }

    private fun chooseCompressFormat(): Bitmap.CompressFormat? {
        // WEBP is chosen only when both image and thumbnail quality are 100; otherwise null is
        // passed to compress.
        return if (UgcSettingsReader.imageQuality == 100 && UgcSettingsReader.thumbnailQuality == 100) {
            Bitmap.CompressFormat.WEBP
        } else {
            null
        }
    }
}
