/*
 * A horizontal title-bar container that places children left to right. The constructor reads a
 * position (LEFT, CENTER or RIGHT) and a vertical padding from XML attributes. onMeasure measures
 * each visible child against the width still left, records the child's left/top in its
 * HorzontalLayoutParams and sets this view's width to the used width, capped at the offered size.
 * onLayout then places each child at those recorded coordinates, or pins it to a corner or the
 * center when its params carry a gravity. onLayout therefore relies on onMeasure having run first.
 */
package com.jalnenix.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.bytedance.i18n.sdk.core.utils.CoreUtils2.toPx
import com.ss.android.uilib.titlebar.TitleBarLayout
import world.social.group.video.share.R

class TitleBarHorizontalLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {
    /**
     * These values go through toPx() before use; defaultPadding is only the fallback for
     * verticalPadding.
     */
    companion object {
        const val leftPadding = 12
        const val defaultPadding = 12
        const val rightPadding = 8
        const val rightOffset = 8
    }

    /**
     * Overwritten in init; set as top and bottom padding of non-ViewGroup children, truncated to
     * Int.
     */
    var verticalPadding: Float = 12.0f
    /**
     * Chooses the horizontal padding given to non-ViewGroup children, and with RIGHT adds
     * rightOffset to the used width.
     */
    var position: TitleBarLayout.TitleBarLayoutParams.Position

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBarLayoutParams, 0, 0)
        val posInt = ta.getInt(R.styleable.TitleBarLayoutParams_tb_layout_position, 0)
        verticalPadding = ta.getDimension(R.styleable.TitleBarLayoutParams_vertical_padding, defaultPadding.toPx())
        // A missing attribute reads as 0 and any unknown value maps to LEFT as well.
        position = when (posInt) {
            0 -> TitleBarLayout.TitleBarLayoutParams.Position.LEFT
            1 -> TitleBarLayout.TitleBarLayoutParams.Position.CENTER
            2 -> TitleBarLayout.TitleBarLayoutParams.Position.RIGHT
            else -> TitleBarLayout.TitleBarLayoutParams.Position.LEFT
        }
        ta.recycle()
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return HorzontalLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returning false for other params types makes the framework convert them with
     * generateLayoutParams(p), which copies only width and height, so margins and gravity are
     * dropped.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is HorzontalLayoutParams
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return HorzontalLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return HorzontalLayoutParams(p.width, p.height)
    }

    /**
     * The measure-spec modes are read but ignored; the measured height is always the offered
     * height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        View.MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        View.MeasureSpec.getMode(heightMeasureSpec)
        var totalUsedWidth = paddingLeft + paddingRight
        // With RIGHT, e.g. paddings 10 and 10 and rightOffset at 8 px, the used width starts at
        // 28.
        if (position == TitleBarLayout.TitleBarLayoutParams.Position.RIGHT) totalUsedWidth += rightOffset.toPx().toInt()
        var availableWidth = widthSize - totalUsedWidth
        // Running x position for the next child's left edge, starting inside the left padding.
        var desireRemainingWidth = paddingLeft
        for (child in children) {
            if (child.visibility == GONE) continue
            // Non-ViewGroup children get horizontal padding by position and vertical padding from verticalPadding
            if (child !is ViewGroup) {
                // CENTER leaves the child's own padding untouched; the others reset it on every
                // measure pass.
                when (position) {
                    TitleBarLayout.TitleBarLayoutParams.Position.LEFT -> {
                        child.setPadding(leftPadding.toPx().toInt(), verticalPadding.toInt(), leftPadding.toPx().toInt(), verticalPadding.toInt())
                    }
                    TitleBarLayout.TitleBarLayoutParams.Position.RIGHT -> {
                        child.setPadding(rightPadding.toPx().toInt(), verticalPadding.toInt(), rightPadding.toPx().toInt(), verticalPadding.toInt())
                    }
                    else -> Unit
                }
            }
            val lp = child.layoutParams as HorzontalLayoutParams
            // The child's AT_MOST limit is the remaining width minus its left margin; its right
            // margin is not subtracted here.
            val actualWidth: Int = availableWidth - lp.leftMargin
            // measureChild further subtracts this view's horizontal padding and applies the
            // child's layout width to this spec.
            measureChild(
                child,
                MeasureSpec.makeMeasureSpec(actualWidth, MeasureSpec.AT_MOST),
                heightMeasureSpec
            )

            // E.g. paddingLeft 10, leftMargin 4, measured width 50, rightMargin 6 gives left 14
            // and moves the cursor to 70.
            lp.left = lp.leftMargin + desireRemainingWidth
            // Centers the child vertically in the offered height; a taller child gets a negative
            // top.
            lp.top = (heightSize - child.measuredHeight) / 2
            val usedWidth = totalUsedWidth + (lp.leftMargin + child.measuredWidth + lp.rightMargin)
            availableWidth -= lp.leftMargin + child.measuredWidth + lp.rightMargin
            desireRemainingWidth += lp.leftMargin + child.measuredWidth + lp.rightMargin
            totalUsedWidth = usedWidth
        }
        // E.g. offered 300 with 340 used gives 300; the width is never larger than offered.
        val measureWidth = if (totalUsedWidth <= widthSize) {
            totalUsedWidth
        } else {
            widthSize
        }

        setMeasuredDimension(measureWidth, heightSize)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (child in children) {
            val lp = child.layoutParams as HorzontalLayoutParams
            // Only UNSPECIFIED_GRAVITY uses the coordinates from onMeasure; the other gravities
            // ignore margins and recorded positions and use this view's width and height.
            if (lp.gravity == HorzontalLayoutParams.Gravity.UNSPECIFIED_GRAVITY) {
                child.layout(lp.left, lp.top, lp.left + child.measuredWidth, lp.top + child.measuredHeight)
            } else {
                when (lp.gravity) {
                    HorzontalLayoutParams.Gravity.UNSPECIFIED_GRAVITY -> Unit
                    HorzontalLayoutParams.Gravity.TOP_LEFT -> {
                        child.layout(0, 0, child.measuredWidth, child.measuredHeight)
                    }
                    HorzontalLayoutParams.Gravity.TOP_RIGHT -> {
                        child.layout(width - child.measuredWidth, 0, width, child.measuredHeight)
                    }
                    HorzontalLayoutParams.Gravity.BOTTOM_LEFT -> {
                        child.layout(0, height - child.measuredHeight, child.measuredWidth, height)
                    }
                    HorzontalLayoutParams.Gravity.BOTTOM_RIGHT -> {
                        child.layout(width - child.measuredWidth, height - child.measuredHeight, width, height)
                    }
                    HorzontalLayoutParams.Gravity.CENTER -> {
                        child.layout((width - child.measuredWidth) / 2, (height - child.measuredHeight) / 2, (width + child.measuredWidth) / 2, (height + child.measuredHeight) / 2)
                    }
                }
            }
        }
    }

    class HorzontalLayoutParams : ViewGroup.MarginLayoutParams {
        /**
         * Written by onMeasure and read by onLayout.
         */
        var left = 0
        var top = 0
        var gravity: Gravity

        /**
         * Params created in code always start with UNSPECIFIED_GRAVITY.
         */
        constructor(width: Int, height: Int) : super(width, height) {
            gravity = Gravity.UNSPECIFIED_GRAVITY
        }

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val a = c.obtainStyledAttributes(attrs, R.styleable.TitleBarHorizontalLayoutParams, 0, 0)
            val gravityInt = a.getInt(
                R.styleable.TitleBarHorizontalLayoutParams_tb_gravity,
                -1
            )
            // A missing attribute reads as -1, and unknown values also map to UNSPECIFIED_GRAVITY.
            gravity = when (gravityInt) {
                -1 -> Gravity.UNSPECIFIED_GRAVITY
                0 -> Gravity.TOP_LEFT
                1 -> Gravity.TOP_RIGHT
                2 -> Gravity.BOTTOM_LEFT
                3 -> Gravity.BOTTOM_RIGHT
                4 -> Gravity.CENTER
                else -> Gravity.UNSPECIFIED_GRAVITY
            }
            a.recycle()
        }

        enum class Gravity {
            UNSPECIFIED_GRAVITY,
            TOP_LEFT,
            TOP_RIGHT,
            BOTTOM_LEFT,
            BOTTOM_RIGHT,
            CENTER
        }
    }

}
