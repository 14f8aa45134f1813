/*
 * Spaces and draws dividers between the items of a RecyclerView laid out as a vertical or
 * horizontal list. getItemOffsets reserves a gap of dividerHeight below each item in a vertical
 * list, or dividerWidth to its right in a horizontal one. onDraw paints the divider drawable into
 * that same gap and skips the last adapter item. Size and drawable can be changed after
 * construction; drawing reads the current fields, so changes show on the next layout and draw
 * pass. Subclasses may override both callbacks while reusing the size fields and drawHeadDivider.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

@Suppress("LeakingThis")
open class SimpleLinearDecoration @JvmOverloads constructor(
        val context: Context,
        orientation: Int,
        var drawHeadDivider: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * Both sizes start at 10dp whatever this drawable's own size; only setDrawableRes makes them
     * follow a drawable's intrinsic size.
     */
    private var divider: Drawable = context.resources.getDrawable(R.drawable.asw)

    var dividerWidth = ViewUtils.dpToPxValue(context, 10f).toInt()

    var dividerHeight = ViewUtils.dpToPxValue(context, 10f).toInt()

    /**
     * startMargin and endMargin apply only to a horizontal list, as the left offset of the first
     * item and the right offset of the last.
     */
    var startMargin = 0
    var endMargin = 0
    /**
     * @param drawableId drawable id
     */
    fun setDrawableRes(drawableId: Int) {
        setDivider(context.resources.getDrawable(drawableId))
    }

    /**
     * @param width  width of divider
     * @param height height of divider
     */
    fun bottomPadding(): Int = dividerHeight

    fun rightPadding(): Int = dividerWidth

    fun decorationContext(): Context = context

    /**
     * Changes only the reserved gap; the current drawable is stretched to fit it when drawn.
     */
    fun setDividerSize(width: Int, height: Int) {
        dividerWidth = width
        dividerHeight = height
    }

    /**
     * Drawable.intrinsicWidth and intrinsicHeight are -1 for drawables without a natural size,
     * such as a plain ColorDrawable, so the drawable passed here needs one.
     */
    private fun setDivider(drawable: Drawable) {
        divider = drawable
        dividerWidth = drawable.intrinsicWidth
        dividerHeight = divider.intrinsicHeight
    }

    /**
     * Accepts only RecyclerView.VERTICAL or HORIZONTAL; anything else throws
     * IllegalArgumentException, including from the constructor.
     */
    var orientation: Int = 0
        set(value) {
            if (value != RecyclerView.VERTICAL && value != RecyclerView.HORIZONTAL) {
                throw IllegalArgumentException("invalid orientation")
            }
            field = value
        }

    /**
     * This block must stay below the orientation declaration: Kotlin runs initializers in order,
     * so if it came first, the later initializer of 0 would overwrite the constructor's value.
     */
    init {
        this.orientation = orientation
    }

    /**
     * The helper names describe the shape of the line: a horizontal list gets vertical lines
     * between columns, and a vertical list gets horizontal lines between rows.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == RecyclerView.HORIZONTAL) {
            drawVertical(canvas, parent, state)
        } else {
            drawHorizontal(canvas, parent, state)
        }
    }

    private fun drawVertical(canvas: Canvas, view: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        val top: Int
        val bottom: Int

        // With clipToPadding the lines are clipped to the padded area, so they never paint over
        // the list's padding.
        if (view.clipToPadding) {
            top = view.paddingTop
            bottom = view.height - view.paddingBottom
            canvas.clipRect(view.paddingLeft, top, view.width - view.paddingRight,
                    bottom)
        } else {
            top = 0
            bottom = view.height
        }

        val childCount = view.childCount

        val lastPosition = state.itemCount - 1

        val bounds = Rect()
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            if (view.getChildAdapterPosition(child) < lastPosition) {
                view.layoutManager?.getDecoratedBoundsWithMargins(child, bounds)
                // The line fills the rightmost dividerWidth pixels of the decorated bounds, the
                // gap reserved in getItemOffsets, shifted by the child's X translation.
                val rightBound = bounds.right + Math.round(child.translationX)
                val leftBound = rightBound - dividerWidth
                divider.setBounds(leftBound, top, rightBound, bottom)
                divider.draw(canvas)
            }
        }
        canvas.restore()
    }

    private fun drawHorizontal(canvas: Canvas, view: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        val left: Int
        val right: Int
        //noinspection AndroidLintNewApi
        if (view.clipToPadding) {
            left = view.paddingLeft
            right = view.width - view.paddingRight
            canvas.clipRect(left, view.paddingTop, right,
                    view.height - view.paddingBottom)
        } else {
            left = 0
            right = view.width
        }

        val childCount = view.childCount
        val lastPosition = state.itemCount - 1
        val bounds = Rect()
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            val adapterPosition = view.getChildAdapterPosition(child)
            if (adapterPosition < lastPosition) {
                view.getDecoratedBoundsWithMargins(child, bounds)
                val bottom = bounds.bottom + Math.round(child.translationY)
                val top = bottom - dividerHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)

                // With drawHeadDivider the first item also gets a line in the top gap reserved for
                // it.
                if (adapterPosition == 0 && drawHeadDivider) {
                    val topBound = bounds.top + Math.round(child.translationY)
                    val bottomBound = topBound + dividerHeight
                    divider.setBounds(left, topBound, right, bottomBound)
                    divider.draw(canvas)
                }
            }
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Zero in both sizes means no divider at all, so no space is reserved for any item.
        if (dividerHeight == 0 && dividerWidth == 0) {
            outRect.set(0, 0, 0, 0)
            return
        }

        if (orientation == RecyclerView.VERTICAL) {
            val lastPosition = state.itemCount - 1
            val adapterPosition = parent.getChildAdapterPosition(view)
            if (adapterPosition == 0) {
                if (drawHeadDivider) {
                    outRect.set(0, dividerHeight, 0, dividerHeight)
                } else {
                    outRect.set(0, 0, 0, dividerHeight)
                }
            } else if (adapterPosition < lastPosition) {
                outRect.set(0, 0, 0, dividerHeight)
            } else {
                outRect.set(0, 0, 0, 0)
            }
        } else {
            val lastPosition = state.itemCount - 1
            val adapterPosition = parent.getChildAdapterPosition(view)
            // Example: 3 items with startMargin 16, dividerWidth 10 and endMargin 16 give left 16
            // and right 10, then right 10, then right 16. A single item is caught by this position
            // 0 branch, so it gets dividerWidth rather than endMargin on its right.
            if (adapterPosition == 0) {
                outRect.set(startMargin, 0, dividerWidth, 0)
            } else if (adapterPosition < lastPosition) {
                outRect.set(0, 0, dividerWidth, 0)
            } else {
                outRect.set(0, 0, endMargin, 0)
            }

        }
    }

    companion object {
        private val TAG = SimpleLinearDecoration::class.java.toString()
    }
}
