/*
 * Extends TouchTileImageView so that a throwable raised while drawing resets the view and is
 * logged instead of propagating. On detach, the hosting activity is found by unwrapping the
 * ContextWrapper chain. If that activity is already destroyed and the view still holds image
 * drawables, a DrawableCheckRunnable for this view is posted to the main thread after two seconds.
 */
package com.ss.android.buzz.photoviewer

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.alvabex.touchtileimageview.TouchTileImageView

/**
 * A [TouchTileImageView] that recovers from errors thrown while drawing.
 */
class SafeTouchTitleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TouchTileImageView(context, attrs, defStyleAttr) {

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        recycleIfActivityDestroyed()
    }

    private fun recycleIfActivityDestroyed() {
        val context = context
        // A context that neither is nor wraps an Activity yields null, and nothing is scheduled.
        context.findActivity()?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed) {
                    val drawables = imageDrawables
                    if (drawables.isNotEmpty()) {
                        Handler(Looper.getMainLooper()).postDelayed(DrawableCheckRunnable(this), 2000)
                    }
                }
            }
        }
    }

    /**
     * Follows baseContext recursively until it reaches an Activity or a context that is not a
     * wrapper.
     */
    private fun Context.findActivity(): Activity? {
        if (this is Activity) {
            return this
        }
        if (this is ContextWrapper) {
            return baseContext.findActivity()
        }
        return null
    }

    override fun drawImage(canvas: Canvas) {
        try {
            super.drawImage(canvas)
        } catch (e: Throwable) {
            // Catching Throwable also covers Errors from the parent's drawing; reset runs before
            // the failure is logged.
            reset()
            CoreUtils.logger.logException(e, true)
        }
    }
}
