/*
 * Loads vector drawables tinted with a resolved color, keeping one tinted copy per resource and
 * color pair and handing out fresh instances of it.
 */
package com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.sdk.core.utils.CoreUtils

object DrawableCache {

    private val drawableCache = mutableMapOf<String, Drawable>()

    fun getCachedDrawable(context: Context, resId: Int, tintColor: Int): Drawable? {
        // Example: resource 10 with color 20 is stored under "10:20", so the same icon in two
        // colors takes two entries.
        val resKey = "$resId:$tintColor"
        val cachedDrawable: Drawable = drawableCache[resKey] ?: run {
            val drawable = AppCompatResources.getDrawable(context, resId)!!

            when (drawable) {
                is VectorDrawableCompat, is VectorDrawable -> {
                    val tintedDrawable = CoreUtils.drawableUtils.tintDrawable(drawable, tintColor)
                    drawableCache[resKey] = tintedDrawable
                    tintedDrawable
                }
                else -> {
                    throw Exception("res $resId must be a vectordrawable")
                }
            }
        }
        // Each caller gets a new instance built from the shared constant state, so one view's
        // bounds or state changes do not reach another; null comes back when there is no constant
        // state.
        return cachedDrawable.constantState?.newDrawable()
    }
}
