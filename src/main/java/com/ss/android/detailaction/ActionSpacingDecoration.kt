package com.ss.android.detailaction

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 控制分享面板边距的类
 *
 * [innerGap] item间的间隔
 * [edgeGap] item距两边的距离
 */
class ActionSpacingDecoration(private val innerGap: Int, private val edgeGap: Int) : RecyclerView.ItemDecoration() {

    /**
     * Only applies when the view's tag holds one of these holders. Other views get no offsets.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = view.tag
        if (holder is FrescoIconViewHolder || holder is MoreActionViewHolder ||
            holder is ActionIconTextViewHolder || holder is GuideViewHolder) {
            // The first item gets the left edge gap, plus the inner gap on its right when more items
            // follow. With a single item, no right edge gap is added.
            when (parent.getChildAdapterPosition(view)) {
                0 -> {
                    outRect.left = edgeGap
                    if (state.itemCount > 1) outRect.right = innerGap
                }
                state.itemCount - 1 -> outRect.right = edgeGap
                else -> outRect.right = innerGap
            }
        }
    }
}
