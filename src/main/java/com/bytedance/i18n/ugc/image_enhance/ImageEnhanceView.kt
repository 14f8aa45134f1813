package com.bytedance.i18n.ugc.image_enhance

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View

/**
 * Every method here works with the enhanced-image view.
 */
interface ImageEnhanceView {
    /**
     * Whether enhancing can be offered; may suspend while it is found out.
     */
    suspend fun checkAvailable(): Boolean

    fun getTextProvider(): ImageEnhanceTextProvider

    fun createView(context: Context): View

    fun reset()

    fun setDisplayRect(rect: Rect)

    fun showEnhancedImage(bitmap: Bitmap)

    fun createLoadingView(context: Context): View

    fun onEnhanceFinished(enhanced: Boolean, source: String, failureCause: String?, logId: String)
}
