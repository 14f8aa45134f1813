/*
 * Turns images and videos into small 256x256 JPEGs in a schedule directory, zips such frames, and
 * keeps a per-scene text key on disk. Output files are named after the hash of the source path,
 * and they double as a cache: resizing, frame capture and zipping each look for an existing file
 * first and reuse it. When the tos optimization setting is on, images are resized in parallel and
 * paths under the trace directory are hashed relative to it. Each step reports its start time and
 * outcome through StepEventReporter.
 */
package com.bytedance.i18n.ugc.tos

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.media.VideoInfoProvider
import com.bytedance.i18n.mediaedit.noop.EffectManagerProvider
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.storage.mediastore.compressToFile
import com.bytedance.i18n.ugc.event.tech.StepEventReporter
import com.bytedance.i18n.ugc.event.tech.TosActionType
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.utils.FileUtils
import com.ss.android.article.ugc.util.UgcFileUtils
import com.ss.android.article.ugc.util.ZipUtils
import com.ss.android.article.ugc.workspace.trace.WorkspacePaths
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

private val frameCountLimit = UgcSettingsReader.getTosFrameCount();

/**
 * 缩放图片
 * @param traceId 草稿id
 * @param filePath 图片原始路径
 * @param scheduleDir 调度目录
 */
private fun resizeImageAsync(traceId: String, filePath: String, scheduleDir: File) =
    GlobalScope.async(ThreadPools.backgroundDispatcher()) {
        // Any throw inside becomes null through getOrNull, for example when decodeFile returns
        // null and bmp.width fails, so the deferred never fails and resizeImages only drops the
        // nulls.
        kotlin.runCatching {
            val traceDir = WorkspacePaths.getTraceDir(traceId).absolutePath
            val fileName =
                if (filePath.startsWith(traceDir) && filePath.length > traceDir.length) {
                    // 去除草稿路径前缀，保证按照相对路径生成的文件才能触发缓存
                    filePath.substring(traceDir.length).hashCode().toString()
                } else {
                    filePath.hashCode().toString()
                }
            // The first file in scheduleDir whose name without extension equals the hash is
            // returned as it is, whatever its extension, and nothing is decoded.
            scheduleDir.listFiles(ExtensionFileFilter(fileName))?.firstOrNull()?.absolutePath
                ?: kotlin.run {
                    val bitmapOpts = BitmapFactory.Options()
                    val targetShortSide = 256
                    val imageSize = FileUtils.getImageSize(filePath)
                    val max = imageSize?.first?.toFloat() ?: 0f
                    val min = imageSize?.second?.toFloat() ?: 0f
                    // The sample factor is the smaller of the two sides divided by 256: 4000x3000
                    // gives 15.6 and 11.7, so 11. A side under 256 gives 0, which BitmapFactory
                    // treats like 1, and an unknown size gives 1.
                    val inSampleSize =
                        if (max != 0f && min != 0f) {
                            // 先通过inSampleSize做初次压缩
                            val startScaleFactor =
                                max.div(targetShortSide).coerceAtMost(min.div(targetShortSide))
                            // 取最小的缩放比做初次采样，降低内存占用
                            startScaleFactor.toInt()
                        } else {
                            1
                        }
                    bitmapOpts.inSampleSize = inSampleSize
                    // RGB_565 stores two bytes per pixel and no alpha, which keeps the sampled
                    // bitmap small.
                    bitmapOpts.inPreferredConfig = Bitmap.Config.RGB_565
                    val bmp = BitmapFactory.decodeFile(filePath, bitmapOpts)

                    /* 通过Matrix再度压缩到宽高为targetShortSide */
                    val shortSide = targetShortSide.toFloat()
                    val sideScaleWidth = shortSide.div(bmp.width)
                    val sideScaleHeight = shortSide.div(bmp.height)

                    val w = bmp.width
                    val h = bmp.height
                    val matrix = Matrix()
                    // Each axis is scaled on its own to exactly 256, so the output is always
                    // 256x256 and the aspect ratio is not kept; a 1000x750 sample gets 0.256 and
                    // about 0.341.
                    matrix.setScale(sideScaleWidth, sideScaleHeight)
                    val newBmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true)
                    // The "<hash>.jpg" name is what the cache check above matches on the next call
                    // for the same path.
                    val resizeFile = File(scheduleDir, "${fileName}.jpg")
                    UgcFileUtils.ensureFile(resizeFile, true)
                    FileOutputStream(resizeFile).use { out ->
                        newBmp.compress(
                            Bitmap.CompressFormat.JPEG,
                            90,
                            out
                        )
                    }
                    // Both bitmaps are freed only after the JPEG is written, since newBmp may be
                    // built from bmp's pixels.
                    bmp.recycle()
                    newBmp.recycle()
                    resizeFile.absolutePath
                }
        }.getOrNull()
    }

/**
 * 根据起止时间戳和帧数，返回需要截取的视频帧时间戳列表
 * @param start 开始的时间戳
 * @param end 结束的时间戳
 * @param maxSize 最大帧数
 */
private fun computeFrameTimestamps(
    start: Long,
    end: Long,
    maxSize: Int
): IntArray {
    // The default start is 500 ms, or end itself when the media is shorter, so a 300 ms clip
    // yields the single timestamp 300; a positive start takes precedence.
    val startFrameTimeMs = if (end < 500) end else 500
    val startTime = if (start > 0) start else startFrameTimeMs
    val endTime = end
    // maxSize must be at least 2, because 1 divides by zero. The step is at least 1, so a short
    // span gives a single timestamp or one per millisecond. Example: end 10000 and maxSize 5
    // give step 2375 and frames 500, 2875, 5250, 7625, 10000.
    val step = ((endTime - startTime) / (maxSize - 1)).coerceAtLeast(1)
    val frameList = mutableListOf<Int>()
    // The end is included only when it lands on a step: end 10001 with maxSize 5 keeps step 2375
    // and stops at 10000.
    for (t in startTime..endTime step step) {
        // Timestamps are milliseconds cut to Int; callers convert them as needed.
        frameList.add(t.toInt())
    }
    return frameList.toIntArray()
}

/**
 * Returns the text of "<fileName>.tosKey" in sceneDir, or null when the file is absent or can't be
 * read; it is the read side of writeTosKey.
 */
private suspend fun readLastTosKey(
    sceneDir: File,
    fileName: String,
    param: EventParam
): String? = withContext(ThreadPools.backgroundDispatcher()) {
    val start = SystemClock.elapsedRealtime()
    kotlin.runCatching {
        sceneDir.listFiles { file ->
            file.extension == "tosKey" && file.nameWithoutExtension == fileName
        }?.firstOrNull()?.readText().also {
            // A hit is reported only when the key is non-empty; a missing file reports nothing.
            if (!it.isNullOrEmpty()) {
                StepEventReporter.report(
                    param.scene,
                    param.mediaType,
                    param.source,
                    TosActionType.USE_LAST_TOS_KEY,
                    start,
                    true
                )
            }
        }
    }.onFailure {
        // A read error is reported with its message, and the function still returns null.
        StepEventReporter.report(
            param.scene,
            param.mediaType,
            param.source,
            TosActionType.USE_LAST_TOS_KEY,
            start,
            true,
            it.message ?: "unknown get last tos key error"
        )
    }.getOrNull()
}

/**
 * Stores the key as "<fileName>.tosKey" in sceneDir, where readLastTosKey looks for it.
 */
private suspend fun writeTosKey(tosKey: String, fileName: String, sceneDir: File) {
    withContext(ThreadPools.backgroundDispatcher()) {
        try {
            UgcFileUtils.ensureSubFile(sceneDir, "${fileName}.tosKey")
                .writeText(tosKey)
        } catch (e: Exception) {
            // 忽略写入失败
        }
    }
}

/**
 * Writes up to frameCount frames as "<prefix>_<index>.jpg" in targetDir, each stretched to
 * 256x256, using MediaMetadataRetriever; any error is swallowed and nothing is returned.
 */
fun extractVideoFrames(
    videoPath: String,
    targetDir: File,
    outputFilePrefix: String,
    frameCount: Int
) {
    kotlin.runCatching {
        val mediaRetriever = MediaMetadataRetriever()
        try {
            mediaRetriever.setDataSource(videoPath)
            // A missing or unreadable metadata value becomes 0, and any 0 skips extraction below.
            val minWidth = mediaRetriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
            )?.toInt() ?: 0

            val minHeight = mediaRetriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
            )?.toInt() ?: 0

            val duration: Long = mediaRetriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
            )?.toLong() ?: 0

            if (minWidth > 0 && minHeight > 0 && duration > 0) {
                var index = 0
                // Start 0 selects the default first frame at 500 ms, or at the end for clips
                // shorter than that.
                computeFrameTimestamps(0, duration, frameCount).forEach { time ->
                    val frame = mediaRetriever.getFrameAtTime(time * 1000L)
                    if (frame != null) {
                        val targetShortSide = 256
                        val shortSide = targetShortSide.toFloat()
                        val scaleWidth = shortSide.div(frame.width)
                        val scaleHeight = shortSide.div(frame.height)
                        val w = frame.width
                        val h = frame.height
                        val matrix = Matrix()
                        matrix.setScale(scaleWidth, scaleHeight)
                        val newBmp = Bitmap.createBitmap(frame, 0, 0, w, h, matrix, true)
                        FileOutputStream(File(targetDir, "${outputFilePrefix}_$index.jpg")).use { out ->
                            newBmp?.compress(
                                Bitmap.CompressFormat.JPEG,
                                90,
                                out
                            )
                        }
                    }
                    // The index also advances for a null frame, so file numbers follow timestamp
                    // positions and can have gaps.
                    index += 1
                }
            }
        } finally {
            // Closing in finally frees the retriever even when setDataSource throws; the outer
            // runCatching then drops the error.
            mediaRetriever.close()
        }
    }
}

private suspend fun resizeImages(
    traceId: String,
    filePaths: List<String>,
    scheduleDir: File,
    param: EventParam
): List<String> = withContext(ThreadPools.backgroundDispatcher()) {
    val start = SystemClock.elapsedRealtime()
    // With optimization off, images are resized one at a time here; with it on, each goes to
    // resizeImageAsync in parallel.
    if (!UgcSettingsReader.isTosOptimizeEnabled()) {
        var message = ""
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var count: Int
        val r = filePaths.mapNotNull {
            kotlin.runCatching {
                // The whole path is hashed, so these names differ from the trace-relative names of
                // the optimized path.
                val fileName = it.hashCode().toString()
                val existFile =
                    scheduleDir.listFiles(FrameExtensionFilter(fileName))?.firstOrNull()
                // The bounds-only decode fills outWidth and outHeight without allocating pixels;
                // options is reused for every path.
                BitmapFactory.decodeFile(it, options)
                val max = options.outWidth.toFloat()
                val min = options.outHeight.toFloat()
                // 先通过inSampleSize做初次压缩
                val startScaleFactor = max / 256f
                val endScaleFactor = min / 256f
                // 取最小的缩放比做初次采样，降低内存占用
                val inSampleSize = startScaleFactor.coerceAtMost(endScaleFactor).toInt()
                val options1 = BitmapFactory.Options()
                options1.inSampleSize = inSampleSize
                val bmp = BitmapFactory.decodeFile(it, options1)
                // 压缩到256x256
                val targetShortSide = 256
                val shortSide = targetShortSide
                val scaleWidth = shortSide.toFloat().div(bmp.width)
                val scaleHeight = shortSide.toFloat().div(bmp.height)
                val w = bmp.width
                val h = bmp.height
                val matrix = Matrix()
                matrix.setScale(scaleWidth, scaleHeight)

                val newBmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true)

                val resizeFile = File(scheduleDir, "${fileName}.jpg")
                UgcFileUtils.ensureFile(resizeFile, true)
                // 如果压缩成功，直接将新文件路径返回
                newBmp.compressToFile(
                    resizeFile,
                    ThreadPools.backgroundDispatcher()
                )
                bmp?.recycle()
                newBmp?.recycle()
                resizeFile.absolutePath
            }.onFailure {
                // Messages from failed images are appended with no separator.
                message += it.message
            }.getOrNull()
        }
        count = r.size
        StepEventReporter.report(
            param.scene,
            param.mediaType,
            param.source,
            TosActionType.RESIZE_IMAGES,
            start,
            true,
            if (count == filePaths.size) null else message.ifEmpty { "unknown resize image error" }
        )
        r
    } else {
        // awaitAll keeps input order, and filterNotNull drops the images that failed.
        filePaths.map { resizeImageAsync(traceId, it, scheduleDir) }
            .awaitAll()
            .filterNotNull()
            .apply {
                StepEventReporter.report(
                    param.scene,
                    param.mediaType,
                    param.source,
                    TosActionType.RESIZE_IMAGES,
                    start,
                    true,
                    if (size == filePaths.size) null else "resize image error"
                )
            }
    }
}

private suspend fun zipFrames(
    framePaths: List<String>,
    scheduleDirPath: String,
    zipFileName: String,
    param: EventParam
): String = withContext(ThreadPools.backgroundDispatcher()) {
    val start = SystemClock.elapsedRealtime()
    // For zipFileName "abc" the archive is "abc_frames_archive.zip" in the schedule directory.
    val zipName = "${zipFileName}_frames_archive.zip"
    val existZipFile =
        File(scheduleDirPath).listFiles(FileNameFilter(zipName))?.firstOrNull()
    val (filePath, message) = if (existZipFile != null) {
        (existZipFile.absolutePath to "success")
    } else {
        // ZipUtils returns the archive path paired with the message that is reported below.
        ZipUtils.zipFiles(scheduleDirPath, zipName, framePaths.toList())
    }
    StepEventReporter.report(
        param.scene,
        param.mediaType,
        param.source,
        TosActionType.ZIP_FRAMES,
        start,
        true,
        message
    )
    filePath
}

private suspend fun captureVideoFrames(
    filePath: String,
    traceId: String,
    scheduleDir: File,
    frameCount: Int,
    param: EventParam
): List<String>? = withContext(ThreadPools.backgroundDispatcher()) {
    val start = SystemClock.elapsedRealtime()
    val traceDir = WorkspacePaths.getTraceDir(traceId).absolutePath
    // For traceDir + "/v.mp4" the hash is of "/v.mp4", so the name stays the same when the trace
    // directory moves.
    val fileName =
        if (filePath.startsWith(traceDir) && filePath.length > traceDir.length &&
            UgcSettingsReader.isTosOptimizeEnabled()
        ) {
            // 去除草稿路径前缀，保证按照相对路径生成的文件才能触发缓存
            filePath.substring(traceDir.length).hashCode().toString()
        } else {
            filePath.hashCode().toString()
        }
    // Counts files already captured for this video by name prefix.
    val resourceNum = scheduleDir.listFiles()?.count { it.name.startsWith(fileName) } ?: 0
    // With optimization on, capture runs only when fewer than frameCount cached frames exist.
    if (!UgcSettingsReader.isTosOptimizeEnabled() || resourceNum < frameCount) {
        val authEnabled =
            ClassRegistry.getService(EffectManagerProvider::class.java, 8, 2).isAuthEnabled()
        if (authEnabled) {
            ClassRegistry.getService(VideoInfoProvider::class.java, 22, 2).getVideoInfo(filePath)?.let { info ->
                ClassRegistry.getService(VideoInfoProvider::class.java, 22, 2).extractFrames(
                    filePath,
                    computeFrameTimestamps(0, info.duration, frameCount),
                    256,
                    256,
                    true,
                    scheduleDir.absolutePath + "/",
                    fileName,
                    1,
                    if (UgcSettingsReader.isTosOptimizeEnabled()) 90 else 95
                )
            }
        } else if (UgcSettingsReader.isTosOptimizeEnabled()) {
            // Without auth, local extraction runs only when optimization is on; otherwise the
            // result rests on files already in scheduleDir.
            extractVideoFrames(filePath, scheduleDir, fileName, frameCount)
        }
    }
    // Every file with the prefix is returned, cached or new, and an empty list becomes null.
    val fileList = scheduleDir.listFiles()?.mapNotNull {
        if (it.name.startsWith(fileName)) it.absolutePath else null
    }.takeUnless { it.isNullOrEmpty() }
    // An error message is reported only when no frame file exists at all.
    StepEventReporter.report(
        param.scene,
        param.mediaType,
        param.source,
        TosActionType.VIDEO_FRAME_CAPTURE,
        start,
        true,
        if (fileList.isNullOrEmpty()) "capture video frame error" else null
    )
    return@withContext fileList
}
