/*
 * Helpers for picked media: they read the EXIF rotation of an image file, classify a selection
 * list into a MediaMakeupType, compute power-of-two decode sample sizes and rotate an image file
 * upright. resetPictureDegree chains the others. It reads the rotation, works out a sample size
 * against the window size (swapped for 90 and 270 degrees) and hands the file to rotateImage.
 */
package com.bytedance.mediachooser.utils

import android.content.Context
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import com.bytedance.i18n.sdk.core.utils.context.ContextUtils
import com.bytedance.i18n.ugc.utils.rotateImage
import com.bytedance.mediachooser.model.ImageInfo2
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.MediaMakeupType
import com.bytedance.mediachooser.model.VideoInfo2
import java.io.File
import java.io.IOException

internal val File.imageRotation: Int
    @Throws(IOException::class)
    get() = ExifInterface(this.path).rotationDegrees

internal val List<MediaInfo2>.mediaMakeupType: MediaMakeupType
    get() = when {
        this.isEmpty() -> MediaMakeupType.NO_MEDIA
        // A single item that is not an ImageInfo2 counts as a video.
        this.size == 1 ->
            if (this.first() is ImageInfo2) MediaMakeupType.SINGLE_PHOTO else MediaMakeupType.SINGLE_VIDEO
        else -> {
            val videos = this.filterIsInstance<VideoInfo2>()
            when {
                videos.isEmpty() -> MediaMakeupType.MULTI_PHOTOS
                // Every item being a VideoInfo2 means multiple videos; any mix gives
                // PHOTO_PLUS_VIDEO.
                videos.size == this.size -> MediaMakeupType.MULTI_VIDEOS
                else -> MediaMakeupType.PHOTO_PLUS_VIDEO
            }
        }
    }

fun calculateSampleSize(getOutSize: (BitmapFactory.Options.() -> Unit), reqWidth: Int, reqHeight: Int): Int {
    val options = BitmapFactory.Options()
    getOutSize.invoke(options)
    return if (options.outWidth > 0 && options.outHeight > 0) {
        var width = options.outWidth
        var height = options.outHeight
        var inSampleSize = 1
        // Halves while either side is more than twice the request. For 4000x3000 against
        // 1080x1920, the first pass gives 2000x1500 and a sample of 2, then the loop stops because
        // 2000 <= 2160 and 1500 <= 3840. Unknown bounds return 0.
        while (width > (reqWidth shl 1) || height > (reqHeight shl 1)) {
            width = width shr 1
            height = height shr 1
            inSampleSize = inSampleSize shl 1
        }
        inSampleSize
    } else 0
}

internal fun File.getImageSampleSize(reqWidth: Int, reqHeight: Int): Int {
    return calculateSampleSize({
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, this)
    }, reqWidth, reqHeight)
}

internal fun File.resetPictureDegree(context: Context, useScreenSize: Boolean = true): Boolean {
    return try {
        val rotation = this.imageRotation
        if (rotation == 0) false
        else {
            val sample = if (useScreenSize) {
                if (rotation % 180 == 0) {
                    this.getImageSampleSize(
                            ContextUtils.getWindowWidth(context),
                            ContextUtils.getWindowHeight(context)
                    )
                } else {
                    this.getImageSampleSize(
                            ContextUtils.getWindowHeight(context),
                            ContextUtils.getWindowWidth(context)
                    )
                }
            } else 1
            // Only negative sample sizes are replaced by 1; other values pass through unchanged.
            this.rotateImage(context, if (sample < 0) 1 else sample, rotation)
        }
    } catch (ignore: Exception) {
        false
    }
}
