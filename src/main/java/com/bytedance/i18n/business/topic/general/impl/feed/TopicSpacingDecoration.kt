/*
 * Spaces the cards of a vertical list through item offsets only and draws nothing. Each view's
 * adapter position, compared against state.itemCount, picks its case.
 */
package com.bytedance.i18n.business.topic.general.impl.feed

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ss.android.uilib.utils.UIUtils

/**
 * 首卡 内间距 12 8
 * 中间 内间距 6 8
 * 末卡 内间距 0 146
 */
class TopicSpacingDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With a single item, position 0 takes the first branch, so the 146 dp bottom gap is never
        // applied.
        val pos = parent.getChildAdapterPosition(view)
        if(pos == 0) {
            outRect.set(0, UIUtils.dp2px(context, 12f).toInt(), 0, UIUtils.dp2px(context, 8f).toInt())
        } else if(pos < state.itemCount - 1) {
            outRect.set(0, UIUtils.dp2px(context, 6f).toInt(), 0, UIUtils.dp2px(context, 8f).toInt())
        } else {
            outRect.set(0, 0, 0, UIUtils.dp2px(context, 146f).toInt())
        }

    }
}
