package com.ss.android.iconfont

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * Builds a drawable of one icon-font glyph, either from an icon style or from a code point, a
 * colour and a size.
 */
class IconFontDrawableBuilder(private val context: Context) {
    private var icon = 0
    private var color = 0
    private var textSize = 0f

    fun setIcon(icon: Int) = apply { this.icon = icon }

    fun setColor(color: Int) = apply { this.color = color }

    /** A negative size takes the whole-number one; both are in the given TypedValue unit. */
    fun setSize(unit: Int, size: Float, sizeInt: Int) = apply {
        textSize = TypedValue.applyDimension(unit, if (size >= 0) size else sizeInt.toFloat(), context.resources.displayMetrics)
    }

    fun build(): Drawable {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            color = this@IconFontDrawableBuilder.color
            textSize = this@IconFontDrawableBuilder.textSize
        }
        return FontIconBuilder.GlyphDrawable(String(Character.toChars(icon)), paint)
    }

    companion object {
        @JvmStatic
        fun create(context: Context?, styleRes: Int): Drawable = FontIconBuilder.build(context, styleRes)
    }
}
