package com.bytedance.i18n.sdk.fresco.loader

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap

/**
 * Makes a drawable of a decoded image. The drawable shares the image's bitmap, so the reference
 * that holds the image must stay open while the drawable is shown.
 */
object CloseableImageDrawableFactory {
    @JvmStatic
    fun createDrawable(image: CloseableImage): Drawable? {
        val bitmap = (image as? CloseableStaticBitmap)?.underlyingBitmap ?: return null
        return BitmapDrawable(AppContextHolder.getInstance().getContext()?.resources, bitmap)
    }
}
