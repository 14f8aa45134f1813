/*
 * Measures each visible child with its margins and keeps the tallest, then places each child
 * horizontally by the position in its layout params and centres it vertically within the padding.
 * The nested layout params read that position from XML attributes. The generate and check
 * overrides give every child params of that type, which matters because measuring and layout cast
 * to it.
 */
package com.ss.android.uilib.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import world.social.group.video.share.R

/**
 * A title bar: each child sits at the left, in the centre or at the right, as its
 * tb_layout_position says (0, 1, 2), and is centred vertically. Without a fixed height the bar is
 * as tall as its tallest child.
 */
open class TitleBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    class TitleBarLayoutParams : MarginLayoutParams {
        enum class Position { LEFT, CENTER, RIGHT }

        var position = Position.LEFT

        constructor(width: Int, height: Int) : super(width, height)

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val a = c.obtainStyledAttributes(attrs, R.styleable.TitleBarLayoutParams, 0, 0)
            // A missing or unknown value falls back to LEFT, as 0 does.
            position = when (a.getInt(R.styleable.TitleBarLayoutParams_tb_layout_position, 0)) {
                1 -> Position.CENTER
                2 -> Position.RIGHT
                else -> Position.LEFT
            }
            a.recycle()
        }

        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // The used width and height are zero, so each child is measured against the full spec
            // and children may overlap.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as TitleBarLayoutParams
            maxHeight = maxOf(maxHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        // The width is always the spec's size, even for wrap_content. The height is content plus
        // padding, resolved against the spec: a tallest child of 40 with margins 4 and 4 and
        // padding 8 and 8 asks for 64.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            resolveSize(maxHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as TitleBarLayoutParams
            val w = child.measuredWidth
            val h = child.measuredHeight
            val left = when (lp.position) {
                TitleBarLayoutParams.Position.LEFT -> paddingLeft + lp.leftMargin
                // CENTER ignores padding and margins: with width 300 and a child of 100, left is
                // 100.
                TitleBarLayoutParams.Position.CENTER -> (width - w) / 2
                TitleBarLayoutParams.Position.RIGHT -> width - paddingRight - lp.rightMargin - w
            }
            // Top and bottom margins play no part here: with height 64, padding 8 on each side and
            // a child of 40, top is 8 + 4 = 12.
            val top = paddingTop + (height - paddingTop - paddingBottom - h) / 2
            child.layout(left, top, left + w, top + h)
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        TitleBarLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = TitleBarLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams): LayoutParams = TitleBarLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?) = p is TitleBarLayoutParams
}
