/*
 * Static helpers for Java and Kotlin callers. They convert dp through DimensionUtils, show and
 * hide the soft keyboard through the view's InputMethodManager, give null-safe list reads, and
 * draw one view into a bitmap framed by another view. Each helper stands alone, and none keeps any
 * state.
 */
package com.ss.android.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.ss.android.uilib.utils.DimensionUtils

/** dp to pixels, and the soft keyboard of a view. */
object DimensUtils {
    /**
     * These three names all give the same conversion.
     */
    @JvmStatic fun dpToPx(dp: Number, context: Context?): Float = DimensionUtils.dpToPx(context, dp)
    @JvmStatic fun dp2px(dp: Number, context: Context?): Float = DimensionUtils.dpToPx(context, dp)
    @JvmStatic fun dip2Px(dp: Number, context: Context?): Float = DimensionUtils.dpToPx(context, dp)

    @JvmStatic
    fun hideKeyboard(view: View?) {
        // A null view is a no-op.
        view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(view: View?) {
        view ?: return
        // The view takes focus first, because the input method shows for the focused view.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Returns null for a null list or for an index outside 0 until size.
     */
    @JvmStatic fun <T> safeGet(list: List<T>?, index: Int): T? = list?.getOrNull(index)

    @JvmStatic fun getStackTraceString(throwable: Throwable?): String = Log.getStackTraceString(throwable)

    /** Draws [view] into a bitmap the size of [clipTo], cut to where [clipTo] lies over it. */
    @JvmStatic
    fun drawToBitmap(view: View, config: Bitmap.Config, clipTo: View): Bitmap {
        // Bitmap.createBitmap throws when either size is zero, so clipTo must already be laid out.
        val bitmap = Bitmap.createBitmap(clipTo.width, clipTo.height, config)
        val viewAt = IntArray(2).also { view.getLocationInWindow(it) }
        val clipAt = IntArray(2).also { clipTo.getLocationInWindow(it) }
        val canvas = Canvas(bitmap)
        // The offset places the view where it lies over clipTo. For a view at y 100 and clipTo at
        // y 40, the view is drawn 60 px down, and anything past the bitmap is cut off.
        canvas.translate((viewAt[0] - clipAt[0]).toFloat(), (viewAt[1] - clipAt[1]).toFloat())
        view.draw(canvas)
        return bitmap
    }
}
