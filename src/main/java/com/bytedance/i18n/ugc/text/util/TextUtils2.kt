package com.bytedance.i18n.ugc.text.util

import com.bytedance.i18n.ugc.common_model.text.BackgroundPadding
import kotlin.math.roundToInt

/**
 * The text deco panel's conversions between a model's stroke size and alpha and the panel's
 * 0..100 progress values, and the paddings of its background styles.
 */
object TextUtils2 {
    /** The stroke size, in px, that a full progress of 100 stands for. */
    private const val MAX_BORDER_SIZE = 10f

    /** A stroke size of 5px gives a progress of 50. */
    @JvmStatic
    fun toFontSize(borderSize: Float): Int = (borderSize / MAX_BORDER_SIZE * 100).roundToInt().coerceIn(0, 100)

    /** An alpha of 0.5 gives an opacity of 50. */
    @JvmStatic
    fun toOpacity(alpha: Float): Int = (alpha * 100).roundToInt().coerceIn(0, 100)

    @JvmStatic
    fun rectStyle() = BackgroundPadding(12, 6, 12, 6)

    /** The callout styles leave room below the text for their tail. */
    @JvmStatic
    fun calloutRectStyle() = BackgroundPadding(16, 10, 16, 22)

    @JvmStatic
    fun calloutMosaicStyle() = BackgroundPadding(20, 18, 20, 28)

    /** The stereo style's shadow falls to the right and below. */
    @JvmStatic
    fun stereoStyle() = BackgroundPadding(14, 8, 20, 14)
}
