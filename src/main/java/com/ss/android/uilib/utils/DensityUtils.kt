package com.ss.android.uilib.utils

import android.content.Context

/** Converts between dp and px with the given context's display, or the system's. */
object DensityUtils {
    @JvmStatic @JvmOverloads
    fun dp2px(dp: Number, context: Context? = null): Float = DimensionUtils.dpToPx(context, dp)

    @JvmStatic
    fun dpToPx(dp: Number): Float = DimensionUtils.dpToPx(dp)

    @JvmStatic
    fun pxToDp(px: Number): Float = px.toFloat() / DimensionUtils.dpToPx(1)
}

/** This many dp in px of the system's display. */
fun dpToPxDefault(dp: Int): Float = ViewUtils.dpToPxDefault(dp)
