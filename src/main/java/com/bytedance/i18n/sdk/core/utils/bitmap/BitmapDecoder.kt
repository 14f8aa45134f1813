/*
 * Reads image streams through a content resolver and picks a downsampling factor for decoding.
 * Callers first get an image's width and height from decodeBounds, without loading any pixels, and
 * then pass those options to calculateSampleSize. calculateSampleSize combines a pixel-count limit
 * and a minimum side length into one factor. A negative limit means that constraint is not
 * applied.
 */
package com.bytedance.i18n.sdk.core.utils.bitmap

import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.bytedance.common.utility.io.IoUtils
import com.bytedance.i18n.business.media.MediaUriMapper
import java.io.IOException
import java.io.InputStream

public object BitmapDecoder {

    @JvmStatic
    fun openStream(resolver: ContentResolver, uri: Uri): InputStream? {
        // The uri is passed through MediaUriMapper.map before the resolver opens it.
        return resolver.openInputStream(MediaUriMapper.map(uri))
    }

    /** Reads only the dimensions of the image at [uri]; returns null when it cannot be read. */
    fun decodeBounds(context: Context, uri: Uri?): BitmapFactory.Options? {
        // A null uri, a read error, or running out of memory all give null.
        if (uri != null) {
            try {
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                val stream = openStream(context.contentResolver, uri)
                BitmapFactory.decodeStream(stream, null, options)
                IoUtils.safeClose(stream)
                // The bounds count as read only when both sides are positive; otherwise the method
                // falls through to null.
                if (options.outWidth > 0 && options.outHeight > 0) return options
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
        }
        return null
    }

    /** Rounds the initial sample size up to a power of two, or up to a multiple of 8 above 8. */
    fun calculateSampleSize(options: BitmapFactory.Options, minSideLength: Int, maxNumOfPixels: Int): Int {
        val initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels)
        // For example, an initial size of 5 doubles 1→2→4→8 and gives 8, while 13 rounds up to
        // (13+7)/8*8 = 16.
        return if (initialSize <= 8) {
            var roundedSize = 1
            while (roundedSize < initialSize) {
                roundedSize = roundedSize shl 1
            }
            roundedSize
        } else {
            (initialSize + 7) / 8 * 8
        }
    }

    private fun computeInitialSampleSize(options: BitmapFactory.Options, minSideLength: Int, maxNumOfPixels: Int): Int {
        val w: Double = options.outWidth.toDouble()
        val h: Double = options.outHeight.toDouble()
        // Gives the smallest factor that keeps the pixel count within maxNumOfPixels. For example,
        // a 4000×3000 image with a limit of 1,000,000 gives ceil(sqrt(12)) = 4.
        val lowerBound: Int = if (maxNumOfPixels < 0) 1 else Math.ceil(Math.sqrt(w * h / maxNumOfPixels)).toInt()
        // Gives the largest factor that keeps both sides at least minSideLength, or 128 when there
        // is no side limit.
        val upperBound: Int = if (minSideLength < 0) 128 else Math.floor(w / minSideLength).coerceAtMost(Math.floor(h / minSideLength)).toInt()
        return when {
            // When the two limits conflict, the pixel limit wins, so the result is never below
            // lowerBound.
            upperBound < lowerBound -> lowerBound
            maxNumOfPixels < 0 && minSideLength < 0 -> 1
            minSideLength < 0 -> lowerBound
            else -> upperBound
        }
    }
}
