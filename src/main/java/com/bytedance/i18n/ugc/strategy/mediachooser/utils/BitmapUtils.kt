/*
 * Decodes image files into RGB_565 bitmaps, rotates them by their EXIF angle, and redraws them
 * onto a fixed w×h canvas in one of three modes: fit, fill or width. loadScaledBitmap is the entry
 * point: it decodes, then hands off to scaleToFit, scaleToFill or scaleToWidth. Each of these
 * first calls rotateBitmap and getTargetSize, then builds a scaled intermediate bitmap and draws
 * it onto a new canvas bitmap. The caller's bitmap and every intermediate are recycled once the
 * result is drawn, so only the returned bitmap stays usable. saveBitmap then writes a result to
 * disk.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.media.ExifInterface
import com.bytedance.i18n.ugc.utils.FileUtils as MediaFileUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream

object BitmapUtils {
    /**
     * The mode constants stay private and are exposed only through the getters below, so callers
     * compare against those values when choosing a scale mode.
     */
    private val FILL_MODE = 1
    private val WIDTH_MODE = 2
    private val FIT_MODE = 3

    val fillMode: Int get() = FILL_MODE

    val widthMode: Int get() = WIDTH_MODE

    val fitMode: Int get() = FIT_MODE

    /**
     * 获取图片的宽高
     * @return IntArray(2), 0 -> width; 1 -> height;
     * null if the file does not exist.
     */
    fun getImageSize(filepath: String): IntArray? {
        if (!MediaFileUtils.isFileExist(filepath)) {
            return null
        }
        val size = IntArray(2)
        val options = BitmapFactory.Options()
        // Bounds-only decoding reads just the header and allocates no pixels; if the file can't be
        // decoded, BitmapFactory leaves outWidth and outHeight at -1 rather than returning null
        // here.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filepath, options)
        size[0] = options.outWidth
        size[1] = options.outHeight
        return size
    }

    /**
     * Swallows every Throwable from close, so a failed close never hides the result of the write
     * that came before it.
     */
    fun closeQuietly(closeable: OutputStream?) {
        if (closeable == null) {
            return
        }

        try {
            closeable.close()
        } catch (ignore: Throwable) {
        }

    }


    /**
     * 释放BitMap内存
     */
    fun recycleBitmap(bitmap: Bitmap?) {
        bitmap?.also {
            // The isRecycled check makes repeated calls harmless, which matters because
            // rotateBitmap and the scale functions may each recycle the same input.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }


    /**
     * 获取图片的旋转角度
     */
    public fun getExifRotation(filepath: String): Int {
        if (!MediaFileUtils.isFileExist(filepath)) {
            return 0
        }
        val exif: ExifInterface
        try {
            exif = ExifInterface(filepath)
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }

        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        var rotation = 0
        // Only the three pure rotations map to an angle; flipped, transposed, undefined or missing
        // orientations all fall through to 0.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
        }
        return rotation
    }

    /**
     * 读取RGB565格式的图片
     */
    fun decodeBitmap(imageFile: File): Bitmap? {
        if (!imageFile.exists()) {
            return null
        }

        val options = BitmapFactory.Options()
        // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha channel, so
        // the output of every scale mode is opaque.
        options.inPreferredConfig = Bitmap.Config.RGB_565

        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(imageFile)
            // Decodes by path, so null comes back both for an unreadable image and for any
            // exception caught below.
            val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)
            return bitmap
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                inputStream!!.close()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return null
    }

    /**
     * Rotate the bitmap
     */
    private fun rotateBitmap(bm: Bitmap, rotation: Int): Bitmap {
        // With no rotation the same instance is returned and nothing is recycled; otherwise the
        // input is recycled and a rotated copy is returned, so its width and height swap for 90
        // and 270.
        if (rotation == 0) {
            return bm
        }
        val matrix = Matrix()
        matrix.setRotate(rotation.toFloat())
        val dstBm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, false)
        recycleBitmap(bm)
        return dstBm
    }

    /**
     * Falls back to the requested w or h only when a bitmap dimension is not positive, so normally
     * this returns the rotated bitmap's own size.
     */
    private fun getTargetSize(bm: Bitmap, w: Int, h: Int): Pair<Int, Int> {
        val targetWidth = if (bm.width > 0) bm.width else w
        val targetHeight = if (bm.height > 0) bm.height else h
        return Pair(targetWidth, targetHeight)
    }

    /**
     * Scale the bitmap to the target width
     * @param bmp The bitmap to scale
     * @param w Target width
     * @param h Target height
     * @param rotation The rotation
     * @return The scaled bitmap
     */
    fun scaleToWidth(bmp: Bitmap, w: Int, h: Int, rotation: Int): Bitmap? {
        val bm = rotateBitmap(bmp, rotation)
        val (targetWidth, targetHeight) = getTargetSize(bm, w, h)
        val scaleRate: Float
        // The scale factor comes from width alone. Example: 1080×1080 into 720×1280 gives 0.667,
        // so tmp is 720×720 and offsetY is (1280-720)/2 = 280. Content taller than h gets offsetY
        // 0, and its bottom is clipped by the canvas.
        scaleRate = w * 1.0f / targetWidth

        val out = Matrix()
        out.postScale(scaleRate, scaleRate)
        val bitmapWidth: Int
        val bitmapHeight: Int
        val offsetX: Int
        val offsetY: Int

        var tmp: Bitmap? = null

        bitmapWidth = targetWidth
        bitmapHeight = targetHeight
        offsetX = 0

        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return null
        }

        // Passing the scale matrix makes createBitmap produce the already-scaled pixels in a
        // single step.
        tmp = Bitmap.createBitmap(bm, 0, 0, bitmapWidth, bitmapHeight, out, false)
        if (tmp == null) {
            return null
        }
        // Center vertically inside the target canvas
        offsetY = Math.max(0, (h - tmp.height) / 2)

        var dstBm: Bitmap? = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(dstBm!!)
        // Turning on anti-alias and bitmap filtering for the draw smooths the resampled edges when
        // tmp is composited onto the canvas.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(tmp, offsetX.toFloat(), offsetY.toFloat(), paint)
        // The caller's bitmap is recycled by this call, so it must not be used after this call.
        recycleBitmap(bm)
        recycleBitmap(tmp)

        return dstBm
    }

    /**
     * Scale the bitmap to the target size, keep the aspect ratio (the black area on the boundary)
     * @param bmp The bitmap to scale
     * @param w Target width
     * @param h Target height
     * @param rotation The rotation
     * @return The scaled bitmap
     */
    fun scaleToFit(bmp: Bitmap, w: Int, h: Int, rotation: Int): Bitmap? {
        val bm = rotateBitmap(bmp, rotation)
        val (targetWidth, targetHeight) = getTargetSize(bm, w, h)
        var scaleRate: Float
        var horizontalFill = true
        // Wide images shrink by width and tall ones by height, and only when they exceed the
        // canvas; smaller images keep scale 1.0 and are never enlarged. Example: 2000×1000 into
        // 720×1280 gives 0.36, a 720×360 tmp and offsetY 460; 1000×2000 gives 0.64, a 640×1280 tmp
        // and offsetX 40.
        if (targetWidth >= targetHeight) {
            if (targetWidth > w) {
                scaleRate = w * 1.0f / targetWidth
            } else {
                scaleRate = 1.0f
                // With no scaling, horizontalFill is false, so an unscaled image is centered
                // horizontally and placed at the top (offsetY 0).
                horizontalFill = false
            }
        } else {
            if (targetHeight > h) {
                scaleRate = h * 1.0f / targetHeight
                horizontalFill = false
            } else {
                scaleRate = 1.0f
                horizontalFill = false
            }
        }

        // Guards against a non-positive ratio, which a zero or negative w or h would produce.
        if (scaleRate <= 0) {
            scaleRate = 1.0f
        }

        val out = Matrix()
        out.postScale(scaleRate, scaleRate)
        val bitmapWidth: Int
        val bitmapHeight: Int
        val offsetX: Int
        val offsetY: Int

        var tmp: Bitmap? = null

        bitmapWidth = targetWidth
        bitmapHeight = targetHeight

        tmp = if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return null
        } else {
            Bitmap.createBitmap(bm, 0, 0, bitmapWidth, bitmapHeight, out, false) ?: return null
        }

        // Center the scaled bitmap along the axis that was not filled
        offsetX = if (horizontalFill) 0 else (w - tmp.width) / 2
        offsetY = if (horizontalFill) (h - tmp.height) / 2 else 0

        val dstBm = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(dstBm)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(tmp, offsetX.toFloat(), offsetY.toFloat(), paint)
        recycleBitmap(bm)
        recycleBitmap(tmp)

        return dstBm
    }

    /**
     * 图片裁剪并缩放, 一方会被裁剪
     * @param bmp The bitmap to scale
     * @param w Target width
     * @param h Target height
     * @param rotation The rotation
     * @return The scaled bitmap
     */
    fun scaleToFill(bmp: Bitmap, w: Int, h: Int, rotation: Int): Bitmap? {
        val bm = rotateBitmap(bmp, rotation)
        var targetWidth = getTargetSize(bm, w, h).first.toFloat()
        var targetHeight = getTargetSize(bm, w, h).second.toFloat()
        // The source is center-cropped to the w:h ratio, then the crop is stretched to exactly
        // w×h. Example: 1080×1080 into 720×1280 takes the w<h branch with inverseRatio 1.778; the
        // width 1080 exceeds 607.5, so tmpStartX is 236.25 and the crop is 607.5×1080, scaled by
        // about 1.185 on both axes.
        val dstRatio: Float = w.toFloat() / h

        var tmpStartX = 0f
        var tmpStartY = 0f
        if (w > h) {
            if (targetHeight > targetWidth / dstRatio) {
                tmpStartY = (targetHeight - targetWidth / dstRatio) / 2
                targetHeight = targetWidth / dstRatio
            } else {
                tmpStartX = (targetWidth - targetHeight * dstRatio) / 2
                targetWidth = targetHeight * dstRatio
            }
        } else if (w < h) {
            val inverseRatio: Float = h.toFloat() / w
            if (targetWidth > targetHeight / inverseRatio) {
                tmpStartX = (targetWidth - targetHeight / inverseRatio) / 2
                targetWidth = targetHeight / inverseRatio
            } else {
                tmpStartY = (targetHeight - inverseRatio * targetWidth) / 2
                targetHeight = inverseRatio * targetWidth
            }
        } else {
            if (targetWidth > targetHeight) {
                tmpStartX = (targetWidth - targetHeight) / 2
                targetWidth = targetHeight
            } else {
                tmpStartY = (targetHeight - targetWidth) / 2
                targetHeight = targetWidth
            }
        }

        val out = Matrix()
        // The two axes are scaled independently, so tmp matches the canvas size apart from
        // truncation of the float crop rectangle by toInt below.
        out.postScale(w.toFloat() / targetWidth, h / targetHeight)

        var tmp: Bitmap
        // The crop origin and size are truncated to whole pixels; a crop that collapses to zero
        // width or height returns null before bm is recycled.
        if (tmpStartX.toInt() >= 0 && tmpStartY.toInt() >= 0 && targetWidth.toInt() > 0 && targetHeight.toInt() > 0) {
            tmp = Bitmap.createBitmap(bm, tmpStartX.toInt(), tmpStartY.toInt(), targetWidth.toInt(), targetHeight.toInt(), out, false) ?: return null
        } else {
            return null
        }

        val dstBm = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(dstBm)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val paint = Paint()
        paint.isAntiAlias = true
        // Drawing at the origin works because the crop already has the canvas aspect ratio and
        // size.
        canvas.drawBitmap(tmp, 0f, 0f, paint)
        recycleBitmap(bm)
        recycleBitmap(tmp)
        return dstBm
    }


    fun saveBitmap(bitmap: Bitmap, dest: File, quality: Int, format: Bitmap.CompressFormat): Boolean {
        var stream: BufferedOutputStream? = null
        var success = false
        try {
            // A recycled bitmap is skipped and reported as failure; success is set only after
            // compress and flush return without throwing.
            if (!bitmap.isRecycled) {
                stream = BufferedOutputStream(FileOutputStream(dest))
                bitmap.compress(format, quality, stream)
                stream.flush()
                success = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The stream is closed in finally so the file handle is released even when compress or
            // flush throws.
            closeQuietly(stream)
        }
        return success
    }

    fun loadScaledBitmap(filepath: String, w: Int, h: Int, rotation: Int, scaleMode: Int): Bitmap? {
        val bitmap = BitmapUtils.decodeBitmap(File(filepath)) ?: return null

        // Any unrecognized scaleMode falls back to fill mode.
        return when (scaleMode) {
            FIT_MODE -> scaleToFit(bitmap, w, h, rotation)
            FILL_MODE -> scaleToFill(bitmap, w, h, rotation)
            WIDTH_MODE -> {
                scaleToWidth(bitmap, w, h, rotation)
            }
            else -> {
                scaleToFill(bitmap, w, h, rotation)
            }
        }
    }
}
