package com.bytedance.i18n.ugc.velite.image.editor.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

object BitmapCombineUtils {
    /**
     * The cover with the layer drawn over it, stretched to the cover's size; null when the
     * picture can't be made.
     */
    fun combine(cover: Bitmap, layer: Bitmap): Bitmap? = try {
        cover.copy(Bitmap.Config.ARGB_8888, true).also {
            Canvas(it).drawBitmap(layer, null, Rect(0, 0, it.width, it.height), null)
        }
    } catch (e: Throwable) {
        null
    }
}
