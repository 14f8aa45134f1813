/*
 * A Fresco image view that always center-crops its image and, when removed from the window, passes
 * itself to an ImageViewDetachHandler looked up in the class registry.
 */
package com.ss.android.buzz.immersive.video.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import com.bytedance.i18n.business.service.ImageViewDetachHandler
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import java.lang.ref.WeakReference

class VideoCoverImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrescoImageView(context, attrs, defStyleAttr) {
    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private var coverBitmapRef: WeakReference<Bitmap>? = null

    fun getCoverBitmap(): Bitmap? {
        return coverBitmapRef?.get()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // super runs first so normal detach handling finishes before the handler sees the view; if
        // the registry lookup returns null, the safe call skips the notification.
        ClassRegistry.getOrNull(ImageViewDetachHandler::class.java, 334, 1)?.onViewDetached(this)
    }
}
