package com.bytedance.i18n.ugc.text.util

import com.bytedance.i18n.ugc.common_model.text.BackgroundPadding
import com.bytedance.i18n.ugc.common_model.text.SystemTypefaceBean
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.common_model.text.TypefaceBean
import kotlin.math.roundToInt

/**
 * The text deco panel's conversions between a model's stroke size and alpha and the panel's
 * 0..100 progress values, and the paddings of its background styles.
 */
object TextUtils2 {
    /** The stroke size, in px, that a full progress of 100 stands for. */
    const val MAX_BORDER_SIZE = 10f

    /** A stroke size of 5px gives a progress of 50. */
    @JvmStatic
    fun toFontSize(borderSize: Float): Int = (borderSize / MAX_BORDER_SIZE * 100).roundToInt().coerceIn(0, 100)

    /** An alpha of 0.5 gives an opacity of 50. */
    @JvmStatic
    fun toOpacity(alpha: Float): Int = (alpha * 100).roundToInt().coerceIn(0, 100)

    /** The system's own typeface, which needs no download. */
    @JvmStatic
    fun getDefaultTypeface() = defaultTypeface()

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

/** The stroke size, in px, of a progress: the inverse of [TextUtils2.toFontSize]. */
fun progressToSize(progress: Int): Float = progress.coerceIn(0, 100) / 100f * TextUtils2.MAX_BORDER_SIZE

/** The alpha of an opacity progress: the inverse of [TextUtils2.toOpacity]. */
fun progressToAlpha(progress: Int): Float = progress.coerceIn(0, 100) / 100f

fun defaultTypeface(): TypefaceBean = SystemTypefaceBean(tfName = "Default")

/**
 * A new text in white with no background or stroke, centred, its size 28 of a 360 wide canvas
 * scaled to the canvas's [totalWidth].
 */
fun createDefaultTextEditModel(totalWidth: Int) = TextEditModel(
    content = emptyList(),
    textSizeInPx = totalWidth * 28 / 360,
    colorString = "#ffffff",
    borderColorString = "#00000000",
    borderSize = 0f,
    gravity = 1,
    verticalAlign = TextEditModel.VERTICAL_ALIGN_MIDDLE
)
