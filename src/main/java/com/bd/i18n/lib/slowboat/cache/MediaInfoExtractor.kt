/*
 * Reads the width, height and other facts of a local image or video, which MediaHelper reaches
 * through the class registry and the upload reports carry. Images are read from the file header
 * alone, without decoding pixels. Videos are read from container metadata, and the retriever is
 * released on every path out. Any file that can't be read, or that has no width or height, gives
 * null rather than an exception.
 */
package com.bd.i18n.lib.slowboat.cache

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import com.bd.i18n.lib.slowboat.ImageInfo
import com.bd.i18n.lib.slowboat.VideoInfo2
import com.bytedance.i18n.di.ServiceBinding
import kotlin.math.roundToInt

/**
 * Reads the facts of a local image or video that the upload reports carry; null when the file
 * can't be read.
 */
interface MediaInfoExtractor {
    fun extractImageInfo(filePath: String): ImageInfo?

    fun extractVideoInfo(filePath: String): VideoInfo2?
}

/**
 * Images are read from their header by BitmapFactory, videos by MediaMetadataRetriever.
 */
@ServiceBinding(MediaInfoExtractor::class)
class MediaInfoExtractorImpl : MediaInfoExtractor {
    /**
     * Only the header is decoded (inJustDecodeBounds), so no bitmap is allocated; an unreadable
     * file leaves the width or height non-positive and the method returns null.
     */
    override fun extractImageInfo(filePath: String): ImageInfo? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(filePath, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return null
        // The format is the MIME subtype, so "image/gif" gives "gif", which
        // MediaHelper.shouldSkipCompress compares against; with no MIME type it is "unknown".
        val format = options.outMimeType?.substringAfter('/') ?: "unknown"
        return ImageInfo(options.outWidth, options.outHeight, options.outColorSpace?.name ?: "unknown", format)
    }

    override fun extractVideoInfo(filePath: String): VideoInfo2? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(filePath)
            // A missing or non-numeric metadata value becomes null instead of throwing.
            fun int(key: Int) = retriever.extractMetadata(key)?.toIntOrNull()
            // Width and height are required: if either is missing, the whole method returns null.
            // The fps is the capture frame rate rounded; failing that, it is frame count times
            // 1000 over the duration in ms, so 300 frames over 10000 ms gives 30, and a zero
            // duration is skipped.
            VideoInfo2(
                width = int(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: return null,
                height = int(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: return null,
                rotation = int(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION),
                duration = int(MediaMetadataRetriever.METADATA_KEY_DURATION),
                bitrate = int(MediaMetadataRetriever.METADATA_KEY_BITRATE),
                fps = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)?.toFloatOrNull()?.roundToInt()
                    ?: int(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)?.let { n ->
                        int(MediaMetadataRetriever.METADATA_KEY_DURATION)?.takeIf { it > 0 }?.let { (n * 1000f / it).roundToInt() }
                    },
                codec = null,
                keyFrameCount = null,
                format = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE),
                bitDepth = null,
                isHDR = null,
                fromVE = false
            )
        } catch (e: Exception) {
            // Any failure, such as setDataSource rejecting the path, yields null.
            null
        } finally {
            // Runs on every exit, including the early null returns, and frees the retriever's
            // native resources.
            retriever.release()
        }
    }
}
