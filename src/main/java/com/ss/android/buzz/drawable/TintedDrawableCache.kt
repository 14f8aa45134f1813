/*
 * Caches one drawable per resource id and tint color pair, tinting only vector drawables, and
 * hands each caller a new drawable built from the cached one's constant state. The map lives as
 * long as the process and is never cleared.
 */
package com.ss.android.buzz.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.sdk.core.utils.CoreUtils

object TintedDrawableCache {
    private val drawableCache = mutableMapOf<String, Drawable>()
    fun getTintedDrawable(context: Context, @DrawableRes resId: Int, @ColorInt tintColor: Int): Drawable? {
        // The key joins id and color, so resId 12 with color 5 gives "12:5".
        val key = "$resId:$tintColor"
        val cached = drawableCache[key] ?: run {
            var drawable = AppCompatResources.getDrawable(context, resId)!!
            if (drawable is VectorDrawableCompat || drawable is VectorDrawable) {
                drawable = CoreUtils.drawableUtils.tint(drawable, tintColor)
            }
            drawableCache[key] = drawable
            return@run drawable
        }

        // When the cached drawable has no constant state, the caller gets null even though the
        // entry stays cached.
        return cached.constantState?.let { it.newDrawable() }
    }
}
