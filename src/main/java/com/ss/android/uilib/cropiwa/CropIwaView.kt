/*
 * Decodes an image from a uri into a bitmap, draws it scaled to fit and centred, and dims
 * everything outside a crop frame. The overlay config computes that frame in image pixels. onDraw
 * and crop both call frameIn with the bitmap's size, so the frame drawn on screen is the same
 * rectangle, scaled, that crop cuts from the full bitmap and writes to the save config's uri. The
 * save listener gets the uri; the error listener gets any throwable.
 */
package com.ss.android.uilib.cropiwa

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import com.ss.android.uilib.cropiwa.config.CropIwaOverlayConfig
import com.ss.android.uilib.cropiwa.config.CropSaveConfig
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Shows an image, fitted in the view, under the crop frame of its overlay: the frame has the
 * overlay's aspect ratio and shape, is centred and takes the overlay's crop scale of the image.
 * [crop] saves the part of the image inside the frame.
 */
class CropIwaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    interface CropSaveCompleteListener {
        fun onCropSaveComplete(uri: Uri)
    }

    interface ErrorListener {
        fun onError(t: Throwable)
    }

    /**
     * Holds the frame settings; it is given this view so that its apply can trigger a redraw.
     */
    private val overlayConfig = CropIwaOverlayConfig(this)
    private var bitmap: Bitmap? = null
    private var saveCompleteListener: CropSaveCompleteListener? = null
    private var errorListener: ErrorListener? = null
    private val dimPaint = Paint().apply { color = 0x99000000.toInt() }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
    }

    /** An image that can't be read leaves the view empty; cropping it then reports the error. */
    fun setImageUri(uri: Uri?) {
        bitmap = try {
            // File uris are opened as plain files and other uris through the content resolver. A
            // null uri, a null stream or a failed decode leaves the bitmap null.
            uri?.let { openInput(it)?.use(BitmapFactory::decodeStream) }
        } catch (e: Exception) {
            null
        }
        invalidate()
    }

    fun configureOverlay(): CropIwaOverlayConfig = overlayConfig

    fun setCropSaveCompleteListener(listener: CropSaveCompleteListener?) {
        saveCompleteListener = listener
    }

    fun setErrorListener(listener: ErrorListener?) {
        errorListener = listener
    }

    fun crop(saveConfig: CropSaveConfig) {
        try {
            // Having no image becomes an exception, so it reaches the error listener instead of
            // passing silently.
            val image = bitmap ?: throw IllegalStateException("no image to crop")
            val frame = overlayConfig.frameIn(image.width, image.height)
            // The frame is in image pixels, so this cuts from the bitmap at full resolution; the
            // float edges are truncated to whole pixels.
            val cropped = Bitmap.createBitmap(
                image, frame.left.toInt(), frame.top.toInt(), frame.width().toInt(), frame.height().toInt()
            )
            val uri = saveConfig.dstUri
            val output = if (uri.scheme == ContentResolver.SCHEME_FILE) FileOutputStream(uri.path) else context.contentResolver.openOutputStream(uri)
            // use closes the stream even if compress throws.
            output!!.use { cropped.compress(saveConfig.compressFormat, saveConfig.quality, it) }
            saveCompleteListener?.onCropSaveComplete(uri)
        } catch (t: Throwable) {
            errorListener?.onError(t)
        }
    }

    private fun openInput(uri: Uri) =
        if (uri.scheme == ContentResolver.SCHEME_FILE) FileInputStream(uri.path) else context.contentResolver.openInputStream(uri)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = bitmap ?: return
        // Fit-inside scale: a 2000x1000 image in a 1000x1000 view gets min(0.5, 1) = 0.5 and is
        // drawn 1000x500 with its top at 250.
        val scale = minOf(width / image.width.toFloat(), height / image.height.toFloat())
        val left = (width - image.width * scale) / 2
        val top = (height - image.height * scale) / 2
        canvas.drawBitmap(image, null, RectF(left, top, left + image.width * scale, top + image.height * scale), null)
        val f = overlayConfig.frameIn(image.width, image.height)
        // Maps the frame from image pixels to view pixels with the same scale and offset used for
        // the image.
        val frame = RectF(left + f.left * scale, top + f.top * scale, left + f.right * scale, top + f.bottom * scale)
        // With no shape set, the outline is the plain rectangle.
        val outline = overlayConfig.getCropShape()?.outline(frame) ?: Path().apply { addRect(frame, Path.Direction.CW) }
        canvas.save()
        // Clipping out the outline dims only the area around the frame; restore removes the clip
        // before the stroke is drawn.
        canvas.clipOutPath(outline)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        canvas.restore()
        canvas.drawPath(outline, framePaint)
        if (overlayConfig.shouldDrawGrid()) {
            // Two lines each way split the frame into thirds.
            for (i in 1..2) {
                val x = frame.left + frame.width() * i / 3
                val y = frame.top + frame.height() * i / 3
                canvas.drawLine(x, frame.top, x, frame.bottom, framePaint)
                canvas.drawLine(frame.left, y, frame.right, y, framePaint)
            }
        }
    }
}
