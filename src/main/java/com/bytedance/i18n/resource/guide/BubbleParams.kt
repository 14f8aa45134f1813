package com.bytedance.i18n.resource.guide

/**
 * How a [CommonBubble] looks and sits: its text (a string, else a string resource), the side its
 * arrow points to, whether it takes touches, and offsets in pixels along and across that side.
 */
data class BubbleParams(
    val offsetY: Int = 0,
    val arrowOffset: Int = 0,
    val touchable: CommonBubbleTouchable = CommonBubbleTouchable.ENABLE,
    val text: String? = null,
    val textRes: Int? = null,
    val arrowDirection: ArrowDirection = ArrowDirection.UP
)
