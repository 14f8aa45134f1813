package com.bytedance.i18n.ad

import android.graphics.Bitmap
import com.bytedance.i18n.ad.model.SplashAdModel

/**
 * Stand-in for the ad SDK's splash cache: ads are not served here, so it holds no model and no
 * bitmap, and the splash screen goes on at once as it does when no ad is cached.
 */
object SplashCache {
    private var shownId: Long = 0

    fun getModel(): SplashAdModel? = null

    fun getBitmap(): Bitmap? = null

    /** The id of the ad being shown. */
    fun setId(id: Long) {
        shownId = id
    }
}
