/*
 * Reports the size, dimensions and format of a media file as rd_ugc_media_quality_track events.
 * trackImage and trackVideo first check that the file is valid, then read it in a coroutine
 * launched in GlobalScope on the IO context, so they return before anything is measured. The
 * measured values go to reportImage or reportVideo, which build one event with a fixed key set and
 * send it. Video details come from VideoInfoProvider when the ugc_vemaker feature and the effect
 * manager are ready; otherwise only width and height are read.
 */
package com.bytedance.i18n.ugc.event.tech

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.media.VideoInfoProvider
import com.bytedance.i18n.mediaedit.noop.EffectManagerProvider
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.ext.toInt
import com.bytedance.i18n.ugc.utils.FileUtils
import com.facebook.imageformat.ImageFormatChecker
import com.ss.android.article.ugc.event.send
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaQualityTrackEvent : AsyncEvent() {
    override fun eventName() = "rd_ugc_media_quality_track"

    companion object {

        /**
         * Returns "unknown" both when the checker finds no extension and when it throws, so a
         * format lookup cannot abort the report.
         */
        private fun formatOf(path: String): String = try {
            ImageFormatChecker.getImageFormat(path).fileExtension ?: "unknown"
        } catch (t: Throwable) {
            "unknown"
        }

        fun trackImage(traceId: String?, step: String, imagePath: String, channel: String = "ugc") {
            if (FileUtils.isValidFile(imagePath)) {
                GlobalScope.launch(ThreadPools.getIoContext()) {
                    // Shifting right by 10 divides by 1024 and drops the remainder: a 3000-byte
                    // file gives 2 KB, and any file under 1024 bytes gives 0.
                    val kbSize = File(imagePath).length() shr 10
                    val format = formatOf(imagePath)
                    val info = FileUtils.getImageInfo(imagePath)
                    // When getImageInfo returns null, only the size is read and the color space is
                    // reported as "unknown"; if getImageSize also returns null, no event is sent.
                    if (info != null) {
                        reportImage(traceId, imagePath, format, step, kbSize.toInt(),
                            info.first, info.second, FileUtils.getImageColorSpace(imagePath), channel)
                    } else {
                        FileUtils.getImageSize(imagePath)?.let {
                            reportImage(traceId, imagePath, format, step, kbSize.toInt(), it.first, it.second, "unknown", channel)
                        }
                    }
                }
            }
        }

        fun trackVideo(traceId: String?, step: String, videoPath: String, channel: String) {
            if (FileUtils.isValidFile(videoPath)) {
                GlobalScope.launch(ThreadPools.getIoContext()) {
                    val kbSize = File(videoPath).length() shr 10
                    // Full video info is read only when the feature and its dependencies are
                    // installed and the effect manager is ready; a null provider or null info
                    // sends no event.
                    if (DynamicInstaller.isFeatureInstalledWithDependencies("ugc_vemaker") &&
                        ClassRegistry.require(EffectManagerProvider::class.java, 8, 2).isReady()) {
                        ClassRegistry.getOrNull(VideoInfoProvider::class.java, 22, 2)?.getVideoInfo(videoPath)?.apply {
                            // fromVe is 1 on this path and 0 on the fallback, so the two sources
                            // can be told apart in the data.
                            reportVideo(traceId, videoPath, step, kbSize.toInt(), width, height, format,
                                duration, bitrate, fps, codec, keyFrameCount, bitDepth, isHdr.toInt(), 1, channel)
                        }
                    } else {
                        // Fallback path: width and height come from getVideoSize, and every other
                        // metric is set to -1 or "unknown".
                        FileUtils.getVideoSize(videoPath)?.apply {
                            reportVideo(traceId, videoPath, step, kbSize.toInt(), first, second,
                                "unknown", -1, -1, -1, "unknown", -1, -1, -1, 0, channel)
                        }
                    }
                }
            }
        }

        private fun reportImage(traceId: String?,
                                filePath: String,
                                format: String,
                                step: String,
                                fileSizeKb: Int,
                                width: Int,
                                height: Int,
                                colorSpace: String, channel: String) {
            MediaQualityTrackEvent().apply {
                // ratio is height divided by width as a float, for example 1920 high by 1080 wide
                // gives about 1.78; a width of zero or less gives -1 and avoids dividing.
                addParams(mapOf(
                    "trace_id" to traceId,
                    "mime_type" to "image/*",
                    "step" to step,
                    "file_path" to filePath,
                    "file_size_kb" to fileSizeKb,
                    "width" to width,
                    "height" to height,
                    "format" to format,
                    "color_space" to colorSpace,
                    "channel" to channel,
                    "ratio" to (if (width > 0) height * 1.0f / width else -1)
                ))
            }.send()
        }

        /**
         * The parameters are positional and many of them are Int, so callers must keep this order;
         * both callers pass width before height.
         */
        private fun reportVideo(traceId: String?,
                                filePath: String,
                                step: String,
                                fileSizeKb: Int,
                                width: Int,
                                height: Int,
                                format: String,
                                duration: Int,
                                bitrate: Int,
                                fps: Int,
                                codec: String,
                                keyFrameCount: Int,
                                bitDepth: Int,
                                isHdr: Int,
                                fromVe: Int,
                                channel: String) {
            MediaQualityTrackEvent().apply {
                // Uses the same ratio rule as reportImage.
                addParams(mapOf(
                    "trace_id" to traceId,
                    "mime_type" to "video/*",
                    "step" to step,
                    "file_path" to filePath,
                    "file_size_kb" to fileSizeKb,
                    "width" to width,
                    "height" to height,
                    "format" to format,
                    "duration" to duration,
                    "bitrate" to bitrate,
                    "fps" to fps,
                    "codec" to codec,
                    "key_frame_count" to keyFrameCount,
                    "bit_depth" to bitDepth,
                    "is_hdr" to isHdr,
                    "from_ve" to fromVe,
                    "channel" to channel,
                    "ratio" to (if (width > 0) height * 1.0f / width else -1)
                ))
            }.send()
        }
    }
}
