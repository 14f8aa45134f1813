package com.ss.android.uilib.base.page

import android.content.Context
import android.util.TypedValue

/**
 * The side of the badge drawn in a round avatar's bottom-right corner: a third of the avatar,
 * at most 16dp.
 */
object CornerDrawableSize {
    private const val MAX_SIZE_DP = 16f

    fun calculate(context: Context, viewWidth: Int): Float {
        val max = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAX_SIZE_DP, context.resources.displayMetrics)
        return minOf(viewWidth / 3f, max)
    }
}
