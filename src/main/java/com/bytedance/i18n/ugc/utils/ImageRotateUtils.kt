package com.bytedance.i18n.ugc.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.File
import java.io.IOException

/**
 * Decodes the image at sample size [sample], turns it by [rotation] degrees and writes it back to
 * this file, as PNG where the file is a PNG and as JPEG otherwise. False where the file cannot be
 * decoded or written.
 */
fun File.rotateImage(context: Context, sample: Int, rotation: Int): Boolean {
    val source = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
        ?: return false
    val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
    val rotated = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    val format = if (extension.equals("png", ignoreCase = true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    return try {
        outputStream().use { rotated.compress(format, 95, it) }
    } catch (e: IOException) {
        false
    } finally {
        if (rotated !== source) rotated.recycle()
        source.recycle()
    }
}
