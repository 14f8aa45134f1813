/*
 * Holds the spacing of a card's sections as pixel counts, each converted once from dp through the
 * private dp helper and kept in a private field. The Java-callable getters and the properties all
 * return those cached fields, so callers pay no conversion per call.
 */
package com.ss.android.buzz.card.section2.dimens

import com.bytedance.i18n.sdk.core.utils.CoreUtils2

/**
 * The spacing of the sections of a feed card, in pixels, read once when first used.
 */
object SectionDimens {
    /**
     * Converts through Float and truncates with toInt, so any fraction is dropped: if dpToPx gives
     * 0.75 for 0.5 dp, the divider height becomes 0.
     */
    private fun dp(value: Number): Int = CoreUtils2.DimensionUtils.dpToPx(value.toFloat()).toInt()

    /**
     * The fields are set once, in order, when the object is first used, so they keep the density
     * of that moment.
     */
    private val paddingBottomPx = dp(12)
    private val dividerHeightPx = dp(0.5)
    private val textMarginStartPx = dp(16)
    private val textMarginEndPx = dp(16)
    private val iconSizePx = dp(16)
    private val avatarSizePx = dp(40)
    private val repostMarginTopPx = dp(8)
    private val repostMarginBottomPx = dp(8)
    private val actionMarginTopPx = dp(4)
    private val actionMarginBottomPx = dp(4)
    private val mediaMarginTopPx = dp(8)
    private val mediaMarginBottomPx = dp(8)
    private val cornerRadiusPx = dp(8)

    /**
     * The same space below each section and above and below a card's media.
     */
    val paddingBottom: Int @JvmName("paddingBottom") get() = paddingBottomPx

    /**
     * Returns the same field as paddingBottom, so the two never differ.
     */
    val verticalPadding: Int get() = paddingBottomPx

    @JvmField
    val CardSectionUtils = this

    @JvmStatic fun getPaddingBottom() = paddingBottomPx
    @JvmStatic fun getDividerHeight() = dividerHeightPx
    @JvmStatic fun getTextMarginStart() = textMarginStartPx
    @JvmStatic fun getTextMarginEnd() = textMarginEndPx
    @JvmStatic fun getIconSize() = iconSizePx
    @JvmStatic fun getAvatarSize() = avatarSizePx
    @JvmStatic fun getRepostMarginTop() = repostMarginTopPx
    @JvmStatic fun getRepostMarginBottom() = repostMarginBottomPx
    @JvmStatic fun getActionMarginTop() = actionMarginTopPx
    @JvmStatic fun getActionMarginBottom() = actionMarginBottomPx
    @JvmStatic fun getMediaMarginTop() = mediaMarginTopPx
    @JvmStatic fun getMediaMarginBottom() = mediaMarginBottomPx
    @JvmStatic fun getCornerRadius() = cornerRadiusPx
}
