package com.ss.android.application.app.icon

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.ss.android.uilib.utils.DimensionUtils

/**
 * The icons of the shared menu entries: a plain 24dp mark each, red for delete, orange for report.
 */
object MenuIcons {
    fun deleteIcon(context: Context): Drawable = mark(0xFFE53935.toInt())

    fun reportIcon(context: Context): Drawable = mark(0xFFFB8C00.toInt())

    private fun mark(color: Int): Drawable = GradientDrawable().apply {
        setColor(color)
        val size = DimensionUtils.dpToPxInt(24)
        setSize(size, size)
    }
}
