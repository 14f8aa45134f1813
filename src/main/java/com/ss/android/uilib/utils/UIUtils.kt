/*
 * Forwards dp conversion and screen size to DimensionUtils, passing the context on where one is
 * given; a null context means the system display. Also builds rects for the whole screen or for a
 * view's place on it.
 */
package com.ss.android.uilib.utils

import android.content.Context
import android.graphics.Rect
import android.view.View

/** dp to pixels and the screen's size, through DimensionUtils. */
object UIUtils {
    @JvmStatic fun dp2px(context: Context?, dp: Number): Float = DimensionUtils.dpToPx(context, dp)
    @JvmStatic fun dip2Px(context: Context?, dp: Number): Float = DimensionUtils.dpToPx(context, dp)
    @JvmStatic fun dpToPx(context: Context?, dp: Number): Float = DimensionUtils.dpToPx(context, dp)
    @JvmStatic fun dpToPx(dp: Number): Float = DimensionUtils.dpToPx(dp)
    @JvmStatic fun dp(dp: Number): Float = DimensionUtils.dpToPx(dp)
    @JvmStatic fun toPx(dp: Number): Float = DimensionUtils.dpToPx(dp)
    @JvmStatic fun getScreenWidth(context: Context?): Int = DimensionUtils.getScreenWidth(context)

    /**
     * Starts at 0,0 and spans the display's width and height in pixels.
     */
    @JvmStatic
    fun getScreenRect(context: Context?): Rect =
        Rect(0, 0, DimensionUtils.getScreenWidth(context), DimensionUtils.getScreenHeight(context))

    /** The view's bounds in screen coordinates. */
    @JvmStatic
    fun getScreenRect(view: View): Rect {
        // Holds the view's x and y on screen. The view's current size is added to them, so a view
        // not yet laid out gives an empty rect.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}

/** Sets this view's visibility through ViewUtils.setVisibilityIfValid. */
fun View.setVisibilityIfValid(visibility: Int) = ViewUtils.setVisibilityIfValid(this, visibility)
