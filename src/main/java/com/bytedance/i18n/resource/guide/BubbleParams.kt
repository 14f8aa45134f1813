package com.bytedance.i18n.resource.guide

import android.graphics.drawable.Drawable

/**
 * How a [CommonBubble] looks and sits: its text (a string, else a string resource), the side its
 * arrow points to, whether it takes touches, and offsets in pixels along and across that side. A
 * [BubblePopupWindow] also takes its arrow's width and its fill and stroke, as drawables or as
 * colour resources.
 */
data class BubbleParams(
    val offsetY: Int = 0,
    val arrowOffset: Int = 0,
    val touchable: CommonBubbleTouchable = CommonBubbleTouchable.ENABLE,
    val text: String? = null,
    val textRes: Int? = null,
    val arrowDirection: ArrowDirection = ArrowDirection.UP,
    val arrowWidth: Int = 0,
    val fillDrawable: Drawable? = null,
    val strokeDrawable: Drawable? = null,
    val fillColorRes: Int? = null,
    val strokeColorRes: Int? = null
)
