package com.bytedance.i18n.sdk.core.utils.unit

import com.ss.android.uilib.utils.DimensionUtils

/**
 * Converts sizes given in dp to pixels of the display.
 */
object UnitConverter {
    fun toPx(dp: Float): Float = DimensionUtils.dpToPx(dp)
}
