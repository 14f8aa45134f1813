package com.bytedance.i18n.resource.guide

import android.graphics.drawable.Drawable

/**
 * How a [CommonBubble] looks and sits: its text (a string, else a string resource), the side its
 * arrow points to, whether it takes touches, and offsets in pixels along and across that side. A
 * [BubblePopupWindow] also takes its arrow's width and its fill and stroke, as drawables or as
 * colour resources. A bubble may carry icons around its text, a background image in place of its
 * fill, and a text colour resource.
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
    val strokeColorRes: Int? = null,
    val bubbleIcon: BubbleIcon? = null,
    val backgroundImage: BubbleImage? = null,
    val textColorRes: Int? = null
) {
    /** The form the profile page's tips take: the text as a resource, a text colour and a fill colour resource. */
    constructor(
        userActionStrategy: CommonBubbleTouchable,
        arrowDirection: ArrowDirection,
        bubbleIcon: BubbleIcon?,
        text: Int,
        textAppearance: Int,
        backgroundColor: Int,
        backgroundImage: BubbleImage?
    ) : this(
        touchable = userActionStrategy, textRes = text, arrowDirection = arrowDirection, fillColorRes = backgroundColor,
        bubbleIcon = bubbleIcon, backgroundImage = backgroundImage, textColorRes = textAppearance
    )

    /**
     * The form the lite video editor's tips take: offsets across and along the arrow's side, the
     * text, and fill and arrow colour resources.
     */
    constructor(
        startDimenOffset: Int,
        endDimenOffset: Int,
        content: String,
        contentBgColorRes: Int,
        arrowColorRes: Int,
        arrowDirection: ArrowDirection
    ) : this(
        offsetY = startDimenOffset, arrowOffset = endDimenOffset, text = content, arrowDirection = arrowDirection,
        fillColorRes = contentBgColorRes, strokeColorRes = arrowColorRes
    )
}

/** The icons on the left, top, right and bottom of a bubble's text. */
data class BubbleIcon(val left: Drawable?, val top: Drawable?, val right: Drawable?, val bottom: Drawable?)

/** A drawable resource that a bubble shows behind its text, at a size in dp. */
data class BubbleImage(val drawableRes: Int, val widthDp: Int, val heightDp: Int)
