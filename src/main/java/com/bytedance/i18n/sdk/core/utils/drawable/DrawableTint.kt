package com.bytedance.i18n.sdk.core.utils.drawable

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * A drawable resource tinted with one colour. Each call returns its own mutated copy, so the shared
 * resource and its other users keep their colour; null where the resource is missing.
 */
object DrawableTint {
    fun tintWithColorRes(context: Context, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable? =
        tint(context, drawableRes, ContextCompat.getColor(context, colorRes))

    /** colorString in Color.parseColor's form, such as "#B3FFFFFF". */
    fun tintWithColorString(context: Context, @DrawableRes drawableRes: Int, colorString: String): Drawable? =
        tint(context, drawableRes, Color.parseColor(colorString))

    private fun tint(context: Context, @DrawableRes drawableRes: Int, @ColorInt color: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return null
        return DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, color) }
    }
}
