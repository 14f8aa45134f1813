package com.bytedance.i18n.ad.image

import android.graphics.Bitmap
import com.bytedance.i18n.ad.model.SplashAdModel

/**
 * Stand-in for the ad SDK's splash image loader: no ad images are downloaded here, so there is
 * no bitmap to load.
 */
object SplashBitmapLoader {
    fun loadBitmap(model: SplashAdModel): Bitmap? = null
}
