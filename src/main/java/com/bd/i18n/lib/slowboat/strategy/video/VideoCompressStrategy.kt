/*
 * Prepares a picked file for upload. compress records facts about the original file, hands off to
 * compressWithInfo, then reports the timing and the collected extras. compressWithInfo first gets
 * a compiled path: the file itself for images, or the video compiler's output otherwise. It then
 * picks the final path by whether that path is a dest path, an internal file or neither, copying
 * it in the last case. Each branch writes a state key into the extras JSON that compress later
 * reports, and passThrough returns the bean unchanged.
 */
package com.bd.i18n.lib.slowboat.strategy.video

import com.bd.i18n.lib.slowboat.UploadConfig
import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.chain.UploadChainBean
import com.bd.i18n.lib.slowboat.core.SlowBoatSchedulerException
import com.bd.i18n.lib.slowboat.strategy.utils.UploadLogger
import com.bd.i18n.lib.slowboat.utils.isFilePathReadable
import com.bd.i18n.lib.slowboat.utils.isFileReadable
import com.bytedance.i18n.sdk.core.utils.ext.toInt
import com.bytedance.i18n.sdk.core.utils.json.JsonUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

public class VideoCompressStrategy : UploadConfig {

    public companion object {}

    /**
     * Runs on the dispatcher from AppServices. The origin_* and compressed keys are written only
     * when the file is readable, so an unreadable path still goes on to compressWithInfo without
     * them.
     */
    override suspend fun compress(chainBean: UploadChainBean, progressUpdate: (Float) -> Unit): UploadChainBean {
        return withContext(AppServices.getInstance().getDispatcherProvider().getDispatcher()) {
            val start = System.nanoTime()

            val file = File(chainBean.filePath)
            if (file.isFileReadable()) {
                AppServices.getInstance().getFileHelper().getVideoSize(chainBean.filePath)?.let {
                    chainBean.quickPassExtra.put("origin_width", it.first)
                    chainBean.quickPassExtra.put("origin_height", it.second)
                }
                // Size in KiB by shifting right 10 bits, rounding down: a 5000-byte file gives 4.
                chainBean.quickPassExtra.put("origin_data_size", file.length() shr 10)
                chainBean.quickPassExtra.put("compressed", 0)
            }
            val extraMap = JsonUtils.merge(JSONObject(), chainBean.quickPassExtra)
            val resultChainBean = compressWithInfo(chainBean, extraMap, progressUpdate)
            // Nanoseconds to milliseconds, truncated: 2,500,000 ns gives 2.
            val costTime = (System.nanoTime() - start) / 1000000L
            UploadLogger.reportCompress(
                chainBean.filePath,
                resultChainBean.filePath,
                chainBean.stateId,
                chainBean.mimeType,
                costTime,
                extraMap
            )
            return@withContext resultChainBean
        }
    }

    /**
     * Returns a copy of the bean with the chosen path, and throws SlowBoatSchedulerException when
     * neither the compiled path nor its dest or origin counterpart is readable; extraInfo is
     * filled in place for the caller's report.
     */
    suspend fun compressWithInfo(
        chainBean: UploadChainBean,
        extraInfo: JSONObject,
        progressUpdate: (Float) -> Unit
    ): UploadChainBean {

        var compiledFilePath = if (chainBean.isImage) {
            chainBean.filePath
        } else {
            resolveCompiledPath(chainBean, progressUpdate)
        }
        extraInfo.put("compiledFilePath", compiledFilePath)
        extraInfo.put("compiledFileValid", compiledFilePath.isFilePathReadable().toInt())

        return when {
            // Branch order matters: a path counted as a dest path is handled here even if it would
            // also count as internal.
            AppServices.getInstance().getFileHelper().isDestPath(compiledFilePath) -> {
                if (compiledFilePath.isFilePathReadable()) {
                    AppServices.getInstance().getLogger()
                        .log("video_default_interceptor", "just use origin path")
                    extraInfo.put("state", "dest_valid")
                    chainBean.copy(filePath = compiledFilePath)
                } else {
                    // An unreadable dest path falls back to the origin path the file helper
                    // derives from it.
                    val destPath = AppServices.getInstance().getFileHelper().getOriginPath(compiledFilePath)
                    if (destPath.isFilePathReadable()) {
                        AppServices.getInstance().getLogger().log("video_default_interceptor", "dest not exist, use origin path")
                        extraInfo.put("state", "dest_invalid")
                        chainBean.copy(filePath = destPath)
                    } else {
                        throw SlowBoatSchedulerException(777706, "invalid_file", "pre_upload")
                    }
                }
            }
            AppServices.getInstance().getFileHelper().isInternalFile(AppServices.getInstance().getAppInfo().getContext(), compiledFilePath) -> {
                if (compiledFilePath.isFilePathReadable()) {
                    AppServices.getInstance().getLogger().log("video_default_interceptor", "use internal file")
                    extraInfo.put("state", "internal_valid")
                    chainBean.copy(filePath = compiledFilePath)
                } else {
                    // An unreadable internal file is retried at its dest path before failing.
                    val internalPath = AppServices.getInstance().getFileHelper().getDestPath(compiledFilePath)
                    if (internalPath.isFilePathReadable()) {
                        AppServices.getInstance().getLogger().log("video_default_interceptor", "internal hit dest path")
                        extraInfo.put("state", "internal_invalid")
                        chainBean.copy(filePath = internalPath)
                    } else {
                        throw SlowBoatSchedulerException(777706, "invalid_file", "pre_upload")
                    }
                }
            }
            else -> {
                val src = File(compiledFilePath)
                val destPath = AppServices.getInstance().getFileHelper().getDestPath(src.path)
                val dest = File(destPath)
                try {
                    extraInfo.put("state", "default_copy")
                    // Overwrite is true, so an existing file at the dest path is replaced; any
                    // failure, including a missing source, leaves the bean on the compiled path
                    // while state still reads default_copy.
                    src.copyTo(dest, true)
                    chainBean.copy(filePath = destPath)
                } catch (e: Throwable) {
                    // copying failed, keep the compiled file path
                    chainBean.copy(filePath = compiledFilePath)
                }
            }
        }
    }

    /**
     * Asks the video compiler to write into the dest path for the original file and awaits its
     * result. A null result or any non-cancellation error becomes an exception when stateId is
     * set, and falls back to the original path when stateId is null.
     */
    suspend fun resolveCompiledPath(
        chainBean: UploadChainBean,
        progressUpdate: (Float) -> Unit
    ): String {
        // beans with a stateId must be compiled; others fall back to the original file
        return try {
            AppServices.getInstance().getVideoCompiler()
                .compileVideo(
                    chainBean.filePath,
                    chainBean.stateId,
                    AppServices.getInstance().getFileHelper().getDestPath(chainBean.filePath),
                    chainBean.traceId,
                    progressUpdate,
                    null
                ).await()?.absolutePath
                ?: if (chainBean.stateId != null) {
                    throw SlowBoatSchedulerException(
                        777706,
                        "fail : compile error",
                        "compile"
                    )
                } else {
                    chainBean.filePath
                }
        } catch (t: Throwable) {
            // Cancellation is rethrown first so a coroutine cancel is not turned into a compile
            // failure or swallowed by the fallback.
            if (t is CancellationException) throw t
            if (chainBean.stateId != null) {
                throw SlowBoatSchedulerException(
                    777706,
                    "fail : ${t.javaClass.simpleName}",
                    "compile"
                )
            } else {
                chainBean.filePath
            }
        }
    }

    /**
     * No work is done when passing through, and isSkipped is ignored.
     */
    override suspend fun passThrough(chainBean: UploadChainBean, isSkipped: Boolean): UploadChainBean {
        return chainBean
    }

}
