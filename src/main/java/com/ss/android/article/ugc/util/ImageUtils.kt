/*
 * Decodes, rotates, resizes and saves Android bitmaps. The main path starts at loadScaledBitmap:
 * decodeBitmapFile reads the file as RGB_565, then one layout routine calls rotateBitmap, scales
 * the rotated image with a Matrix and draws it onto a new target-sized RGB_565 bitmap. Those
 * layout routines recycle the bitmap passed in and their scaled copy through recycleBitmap, so
 * callers give up the input and keep only the returned bitmap. The other helpers read bounds or
 * EXIF rotation, sample-decode large files, cover-fit a bitmap and compress one to a file.
 */
package com.ss.android.article.ugc.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.media.ExifInterface
import com.bytedance.i18n.business.storage.lib.utils.StorageFileUtils
import com.bytedance.i18n.ugc.utils.FileUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.math.max
import kotlin.math.min

object ImageUtils {

    /**
     * Decodes only the header, so no pixel memory is allocated, and returns [width, height]; the
     * result is null only when the file is missing, while an undecodable file yields -1 for both
     * values.
     */
    fun getImageSize(path: String): IntArray? {
        return if (StorageFileUtils.fileExists(path)) {
            val result = IntArray(2)
            val option = BitmapFactory.Options()
            option.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, option)
            result[0] = option.outWidth
            result[1] = option.outHeight
            result
        } else {
            null
        }
    }

    fun saveBitmap(bitmap: Bitmap, file: File, quality: Int, format: Bitmap.CompressFormat): Boolean {
        var outputStream: BufferedOutputStream? = null
        try {
            if (bitmap.isRecycled) {
                return false
            }
            outputStream = BufferedOutputStream(FileOutputStream(file))
            val compressed = bitmap.compress(format, quality, outputStream)
            // Flushing here lets a write error surface as an exception and return false, whereas
            // the later closeQuietly would swallow the same error.
            outputStream.flush()
            return compressed
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            outputStream.closeQuietly()
        }
        return false
    }

    /**
     * Cover-fit: scales by the larger of the two ratios so the image fills the target, centres it,
     * and lets the canvas clip the overflow. Example: 200x100 into 100x100 gives scale 1 and a
     * rect from x -50 to 150, so the middle 100 columns remain. The input is not recycled.
     */
    suspend fun fitBitmap(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height

        val scale = max(
                targetWidth / bitmapWidth.toFloat(),
                targetHeight / bitmapHeight.toFloat()
        )

        val resizedWidth = bitmapWidth * scale
        val resizedHeight = bitmapHeight * scale

        val left = (targetWidth - resizedWidth) / 2
        val top = (targetHeight - resizedHeight) / 2
        val right = left + resizedWidth
        val bottom = top + resizedHeight

        val displayRect = RectF(left, top, right, bottom)

        val result = bitmap.config.let {
            Bitmap.createBitmap(targetWidth, targetHeight, it)
        }
        val canvas = Canvas(result)
        canvas.drawBitmap(bitmap, null, displayRect, null)

        return result
    }

    /**
     * Tolerates null and swallows any Throwable thrown by close.
     */
    fun OutputStream?.closeQuietly() {
        if (this == null) return
        try {
            close()
        } catch (ignore: Throwable) {
        }
    }

    /**
     * The guard makes repeated calls on the same bitmap, or calls with null, harmless.
     */
    fun recycleBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /**
     * Returns 90, 180 or 270 for the matching EXIF orientation, and 0 for a missing file, a read
     * error, a missing tag or any other orientation value such as the mirrored ones.
     */
    fun getExifRotation(path: String): Int {
        if (!StorageFileUtils.fileExists(path)) {
            return 0
        }
        var rotation = 0
        try {
            val exifInterface = ExifInterface(path)
            val orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            )
            rotation = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rotation
    }

    /**
     * Decodes by path into RGB_565, two bytes per pixel with no alpha channel; returns null when
     * the file is absent or decoding fails.
     */
    fun decodeBitmapFile(file: File): Bitmap? {
        if (!file.exists()) {
            return null
        }
        val opts = BitmapFactory.Options()
        opts.inPreferredConfig = Bitmap.Config.RGB_565
        var instream: FileInputStream? = null
        return try {
            instream = FileInputStream(file)
            BitmapFactory.decodeFile(file.absolutePath, opts)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            try {
                instream!!.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A rotation of 0 returns the same instance untouched; any other value returns a new bitmap
     * and recycles the input, so the caller must stop using it. For 90 or 270 the width and height
     * swap.
     */
    fun rotateBitmap(bitmap: Bitmap, rotation: Int): Bitmap {
        if (rotation == 0) {
            return bitmap
        }
        val matrix = Matrix()
        matrix.setRotate(rotation.toFloat())
        val result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        recycleBitmap(bitmap)
        return result
    }

    /**
     * Falls back to the target dimension when the bitmap reports a non-positive width or height.
     */
    private fun getTargetSize(srcBitmap: Bitmap, targetWidth: Int, targetHeight: Int): Pair<Int, Int> {
        val bitmapWidth = if (srcBitmap.width > 0) srcBitmap.width else targetWidth
        val bitmapHeight = if (srcBitmap.height > 0) srcBitmap.height else targetHeight
        return Pair(bitmapWidth, bitmapHeight)
    }


    fun decodeSampledBitmap(imagePath: String, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)

        val imageWidth = options.outWidth
        val imageHeight = options.outHeight

        // Integer division picks the sample size, and the decoder rounds it down to a power of
        // two, treating values below 1 as 1. Example: 4000x3000 requested at 1000x1000 gives
        // min(4, 3) = 3, decoded with 2, so 2000x1500.
        val scale = min(imageWidth / width, imageHeight / height)
        val rotation = FileUtils.getImageInfo(imagePath).third
        // The third element of the file's image info is used as degrees; a non-zero value produces
        // a rotated copy and the sampled bitmap is recycled.
        val matrix: Matrix? = if (rotation == 0) null else Matrix().apply {
            postRotate(rotation.toFloat())
        }
        val options2 = BitmapFactory.Options()
        options2.inJustDecodeBounds = false
        options2.inSampleSize = scale
        val tmpBitmap = BitmapFactory.decodeFile(imagePath, options2)
        if (matrix != null && tmpBitmap != null) {
            val correctBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.width, tmpBitmap.height, matrix, true)
            recycleBitmap(tmpBitmap)
            if (correctBitmap != null) {
                return correctBitmap
            }
        }
        return tmpBitmap
    }

    /**
     * Scales uniformly to the target width, then centres vertically; a result taller than the
     * target is top-aligned with its bottom clipped. Example: target 100x100 with a 200x400 image
     * gives 100x200, and offsetY -50 is clamped to 0.
     */
    fun centerCropBitmap(bm: Bitmap, targetWidth: Int, targetHeight: Int, rotation: Int): Bitmap? {
        val rotateBitmap: Bitmap = rotateBitmap(bm, rotation)
        val bitmapWidth = getTargetSize(rotateBitmap, targetWidth, targetHeight).first
        val bitmapHeight = getTargetSize(rotateBitmap, targetWidth, targetHeight).second
        val scale = targetWidth * 1.0f / bitmapWidth
        val m = Matrix().apply {
            postScale(scale, scale)
        }
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return null
        }
        val result = Bitmap.createBitmap(rotateBitmap, 0, 0, bitmapWidth, bitmapHeight, m, false)
        result ?: return null
        // A shorter result, such as 400x200 scaled to 100x50, is drawn at y 25 with the bands
        // above and below left unpainted.
        val offsetY = (targetHeight - result.height) / 2

        val startY = if (offsetY < 0) 0 else offsetY

        val outBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(outBitmap)
        // Adds antialiasing and bitmap filtering to every draw on this canvas, smoothing the
        // scaled image.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(result, 0f, startY.toFloat(), paint)
        // Recycling bm again is harmless when rotateBitmap has already recycled it.
        recycleBitmap(bm)
        recycleBitmap(result)
        return outBitmap
    }

    /**
     * Only ever shrinks. An image wider than or as wide as it is tall, and wider than the target,
     * is scaled to fit inside the target and centred. A taller image that exceeds the target height fits
     * the height and is centred horizontally. Anything else is kept at scale 1 and centred
     * horizontally.
     */
    fun fitBitmapWithPadding(bm: Bitmap, targetWidth: Int, targetHeight: Int, rotation: Int): Bitmap? {
        val rotateBitmap: Bitmap = rotateBitmap(bm, rotation)
        val bitmapWidth = getTargetSize(rotateBitmap, targetWidth, targetHeight).first
        val bitmapHeight = getTargetSize(rotateBitmap, targetWidth, targetHeight).second
        var scale = 1f
        var needY = false
        if (bitmapWidth >= bitmapHeight && bitmapWidth > targetWidth) {
            // Example: 400x200 into 100x100 gives min(0.25, 0.5) = 0.25, so a 100x50 image drawn
            // at (0, 25).
            scale = min(targetWidth * 1.0f / bitmapWidth, targetHeight * 1.0f / bitmapHeight)
            needY = true
        } else if (bitmapWidth < bitmapHeight && bitmapHeight > targetHeight) {
            scale = targetHeight * 1.0f / bitmapHeight
        }
        // Reached only with a non-positive target size; scale 1 keeps the Matrix usable.
        if (scale <= 0) {
            scale = 1f
        }
        val m = Matrix().apply {
            postScale(scale, scale)
        }
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return null
        }
        val result = Bitmap.createBitmap(rotateBitmap, 0, 0, bitmapWidth, bitmapHeight, m, false)
        result ?: return null
        val offsetX: Int
        val offsetY: Int
        if (needY) {
            offsetX = (targetWidth - result.width) / 2
            offsetY = (targetHeight - result.height) / 2
        } else {
            offsetX = (targetWidth - result.width) / 2
            // Example: 50x80 into 100x100 keeps scale 1 and is drawn at (25, 0).
            offsetY = 0
        }

        val outBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(outBitmap)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(result, offsetX.toFloat(), offsetY.toFloat(), paint)
        recycleBitmap(bm)
        recycleBitmap(result)
        return outBitmap
    }

    /**
     * Crops the rotated image to the target's aspect ratio around its centre, then scales that
     * crop to the target size, so the output is filled without padding.
     */
    fun cropBitmapToFill(bm: Bitmap, targetWidth: Int, targetHeight: Int, rotation: Int): Bitmap? {
        val rotateBitmap: Bitmap = rotateBitmap(bm, rotation)
        var bitmapWidth = getTargetSize(rotateBitmap, targetWidth, targetHeight).first.toFloat()
        var bitmapHeight = getTargetSize(rotateBitmap, targetWidth, targetHeight).second.toFloat()
        var srcLeft = 0f
        var srcTop = 0f
        if (targetWidth > targetHeight) {
            // Landscape target. Example: 200x100 with a 300x300 source gives ratio 2 and srcRatio
            // 150; since 300 > 150 the crop is 300x150 starting at y 75, then scaled by 2/3 both
            // ways.
            val targetTmpRScale = targetWidth * 1.0f / targetHeight
            val srcRatio = bitmapWidth / targetTmpRScale
            if (bitmapHeight > srcRatio) {
                srcTop = (bitmapHeight - srcRatio) / 2
                bitmapHeight = srcRatio
            } else {
                srcLeft = (bitmapWidth - (targetTmpRScale * bitmapHeight)) / 2
                bitmapWidth = (targetTmpRScale * bitmapHeight)
            }
        } else if (targetWidth < targetHeight) {
            val targetTmpRScale = targetHeight * 1.0f / targetWidth
            val srcRatio = bitmapHeight / targetTmpRScale
            if (bitmapWidth > srcRatio) {
                srcLeft = (bitmapWidth - srcRatio) / 2
                bitmapWidth = srcRatio
            } else {
                srcTop = (bitmapHeight - (targetTmpRScale * bitmapWidth)) / 2
                bitmapHeight = (targetTmpRScale * bitmapWidth)
            }
        } else {
            // Square target: crops the centred square whose side is the shorter source dimension.
            if (bitmapWidth > bitmapHeight) {
                srcLeft = (bitmapWidth - bitmapHeight) / 2
                bitmapWidth = bitmapHeight
            } else {
                srcTop = (bitmapHeight - bitmapWidth) / 2
                bitmapHeight = bitmapWidth
            }
        }
        // After cropping, both factors are nearly equal; separate X and Y factors map the crop
        // onto the target size.
        val scale = targetWidth.toFloat() / bitmapWidth
        val scaleY = targetHeight.toFloat() / bitmapHeight
        val m = Matrix().apply {
            postScale(scale, scaleY)
        }

        val result = Bitmap.createBitmap(rotateBitmap, srcLeft.toInt(), srcTop.toInt(), bitmapWidth.toInt(),
                bitmapHeight.toInt(), m, false)
        result ?: return null

        val outBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(outBitmap)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(result, 0f, 0f, paint)
        recycleBitmap(bm)
        recycleBitmap(result)
        return outBitmap
    }

    // fillType: 1 crops to fill, 2 scales to the target width and centers vertically,
    // 3 fits inside the target with padding; any other value crops to fill
    fun loadScaledBitmap(path: String, targetWidth: Int, targetHeight: Int, rotation: Int, fillType: Int): Bitmap? {
        // Ownership of the decoded bitmap passes to the chosen routine, which recycles it; a
        // failed decode returns null.
        val bitmap: Bitmap? = decodeBitmapFile(File(path))
        return if (bitmap == null) {
            null
        } else when (fillType) {
            1 -> cropBitmapToFill(bitmap, targetWidth, targetHeight, rotation)
            2 -> centerCropBitmap(bitmap, targetWidth, targetHeight, rotation)
            3 -> fitBitmapWithPadding(bitmap, targetWidth, targetHeight, rotation)
            else -> cropBitmapToFill(bitmap, targetWidth, targetHeight, rotation)
        }
    }

}
