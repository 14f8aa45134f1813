package com.ss.android.uilib.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.utils.DimensionUtils

/**
 * A line of one colour, [heightDp] thick, after each row of a list: below it in a vertical list
 * (orientation 1), to its right in a horizontal one.
 */
class ListDividerDecoration(
    context: Context,
    private val orientation: Int,
    dividerColorResId: Int,
    heightDp: Float
) : RecyclerView.ItemDecoration() {
    private val size = Math.max(1, DimensionUtils.dpToPx(heightDp).toInt())
    private val paint = Paint().apply { color = ContextCompat.getColor(context, dividerColorResId) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == RecyclerView.VERTICAL) {
                c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), (child.bottom + size).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), parent.paddingTop.toFloat(),
                    (child.right + size).toFloat(), (parent.height - parent.paddingBottom).toFloat(), paint)
            }
        }
    }
}

/** The same line, under the name and argument names that the account suggestions give it. */
fun ColorDividerDecoration(context: Context, orientation: Int, color: Int, height: Float) =
    ListDividerDecoration(context, orientation, color, height)
