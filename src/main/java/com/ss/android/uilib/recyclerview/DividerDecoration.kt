/*
 * Reserves and paints a divider under list rows. getItemOffsets and onDraw share one rule,
 * hasDivider, so the space reserved and the line drawn agree. The drawable and both margins in
 * pixels are fixed once, at construction.
 */
package com.ss.android.uilib.recyclerview

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.utils.DimensionUtils

/**
 * Draws [dividerRes] below each row of a vertical list, inset by [marginStartDp] and [marginEndDp];
 * below the last row only when [drawAfterLast]. The drawable comes from [anchor]'s resources, and
 * no anchor draws nothing.
 */
class DividerDecoration(
    anchor: View?,
    dividerRes: Int,
    marginStartDp: Int,
    marginEndDp: Int,
    private val drawAfterLast: Boolean
) : RecyclerView.ItemDecoration() {
    private val divider: Drawable? = anchor?.let { ContextCompat.getDrawable(it.context, dividerRes) }
    private val marginStart = DimensionUtils.dpToPx(marginStartDp.toFloat()).toInt()
    private val marginEnd = DimensionUtils.dpToPx(marginEndDp.toFloat()).toInt()

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // Example: with 5 items, last is 4, so rows 0 to 3 get a divider and row 4 gets one only
        // with drawAfterLast. A view whose position is NO_POSITION, such as one being removed,
        // gets none.
        return divider != null && position != RecyclerView.NO_POSITION && (position < last || drawAfterLast)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // At least 1 pixel is reserved, so a drawable with no intrinsic height, such as a plain
        // colour that reports -1, still shows as a line.
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) Math.max(1, divider!!.intrinsicHeight) else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            drawable.setBounds(parent.paddingLeft + marginStart, child.bottom,
                parent.width - parent.paddingRight - marginEnd, child.bottom + Math.max(1, drawable.intrinsicHeight))
            drawable.draw(c)
        }
    }
}
