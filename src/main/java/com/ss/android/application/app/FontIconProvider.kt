package com.ss.android.application.app

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.ss.android.uilib.utils.DimensionUtils

/**
 * The icons that action dialogs show beside their entries. Each is a plain placeholder shape in
 * the entry's own colour, one icon size wide.
 */
object FontIconProvider {
    private const val ICON_SIZE_DP = 24

    /** The delete (dustbin) entry's icon: a grey square. */
    @JvmStatic
    fun newActionDialogDustbin(context: Context): Drawable = GradientDrawable().apply {
        val size = DimensionUtils.dpToPx(context, ICON_SIZE_DP).toInt()
        setSize(size, size)
        setColor(Color.GRAY)
    }
}
