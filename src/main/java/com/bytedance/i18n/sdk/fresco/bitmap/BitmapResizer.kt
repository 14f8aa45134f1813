package com.bytedance.i18n.sdk.fresco.bitmap

import android.graphics.Bitmap

/**
 * Scales bitmaps to an exact size, filtered; the source bitmap is left as it is.
 */
object BitmapResizer {
    @JvmStatic
    fun resize(source: Bitmap, width: Int, height: Int): Bitmap = Bitmap.createScaledBitmap(source, width, height, true)
}
