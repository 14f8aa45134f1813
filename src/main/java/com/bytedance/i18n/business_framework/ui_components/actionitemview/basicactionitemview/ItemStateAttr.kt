/*
 * Holds one state's text color, drawable and tint as resource ids, with -1 meaning unset. The
 * drawable and text color are resolved lazily through the application's resources the first time
 * each is read, and the result is kept for the instance's life.
 */
package com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview

import android.graphics.drawable.Drawable
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.context.ContextUtils
import com.bytedance.i18n.sdk.core.utils.log.reportException

class ItemStateAttr(
    val textColorRes: Int = -1,
    private val drawableResId: Int = -1,
    private val tintAttrId: Int = -1
) {

    private val application = AppContextHolder.get().application

    /**
     * Only the drawable id counts; BasicActionItemView registers XML states on this check alone.
     */
    fun hasDrawableRes(): Boolean = drawableResId != -1

    private val drawableLazy = lazy {
        loadDrawable(drawableResId, tintAttrId)
    }

    private fun loadDrawable(drawableResId: Int, tintColor: Int): Drawable? {
        if (drawableResId == -1 && tintColor == -1) {
            throw Exception("attr is missing")
        } else if (drawableResId != -1 && tintColor != -1) {
            // With both a drawable and a tint, the tint id is resolved to a color and the shared
            // DrawableCache supplies the tinted copy.
            val resolvedTintColor = ContextUtils.getColor(tintColor)
            return DrawableCache.getCachedDrawable(application, drawableResId, resolvedTintColor)
        } else {
            // Without a tint the plain drawable is loaded; if that throws, the exception is
            // reported and a second loader is tried, and null is returned if that fails too.
            var _drawable: Drawable? = null
            try {
                _drawable =
                    androidx.core.content.res.ResourcesCompat.getDrawable(
                        application.resources, drawableResId, null
                    )
            } catch (e: Exception) {
                CoreUtils.logger.reportException(
                    RuntimeException("actionItemView set drawable exception", e)
                )
                try {
                    _drawable =
                        CoreUtils.drawableUtils.getDrawable(application, drawableResId, null)
                } catch (ex: Exception) {
                }
            }
            return _drawable
        }
    }

    val drawable: Drawable? get() = drawableLazy.value

    private val textColorLazy = lazy {
        // A missing text color throws on first read, so any state shown through setTextViewByState
        // needs one.
        if (textColorRes == -1)
            throw Exception("text color is necessary")
        else androidx.core.content.res.ResourcesCompat.getColor(
            application.resources,
            textColorRes,
            null
        )
    }

    val textColor: Int get() = textColorLazy.value
}
