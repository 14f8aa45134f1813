/*
 * Gives the full-screen sign-in list its fixed sizes, each a constant dp count converted by
 * DimensionUtils.dpToPx on every call, and its platform list, which BuzzLoginUtils.processIconList
 * filters.
 */
package com.ss.android.buzz.utils

import com.ss.android.uilib.utils.DimensionUtils

/** The sizes (px) of the full-screen sign-in list, and the platforms it lists. */
object LoginLayoutMetrics {
    @JvmStatic
    fun getSystemPlatforms(list: List<String>?): List<String> = BuzzLoginUtils.processIconList(list)

    @JvmStatic
    fun getItemHeight(): Int = px(48)

    @JvmStatic
    fun getItemSpacing(): Int = px(12)

    @JvmStatic
    fun getHorizontalMargin(): Int = px(24)

    @JvmStatic
    fun getHeaderHeight(): Int = px(56)

    @JvmStatic
    fun getPrivacyMargin(): Int = px(16)

    @JvmStatic
    fun getEntranceMargin(): Int = px(16)

    @JvmStatic
    fun getMinSpacerHeight(): Int = px(24)

    /**
     * toInt drops any fraction the conversion returns, so 31.5 becomes 31.
     */
    private fun px(dp: Int): Int = DimensionUtils.dpToPx(dp).toInt()
}
