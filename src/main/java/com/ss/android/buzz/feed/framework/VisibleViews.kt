/*
 * Lists the laid-out views in the LinearLayoutManager's visible range ordered by how much of each
 * is on screen, largest fraction first, so callers find the most visible card at the front.
 */
package com.ss.android.buzz.feed.framework

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.ss.android.uilib.base.page.AbsArticleRecycleViewBase

fun AbsArticleRecycleViewBase.findVisibleViewsByDescending(): List<View>? {
    val layoutManager = this.layoutManager as? LinearLayoutManager
    if (layoutManager != null) {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0) {
            val adapter = this.adapter as? FeedExtendAdapter
            if (adapter != null) {
                return (firstVisibleItemPosition..lastVisibleItemPosition).asSequence().mapIndexed { index, position ->
                    layoutManager.findViewByPosition(position)
                }.filterNotNull().sortedByDescending {
                    val rect = Rect()
                    it.getGlobalVisibleRect(rect)
                    (rect.height() * 1.0f / it.measuredHeight)
                }.toList() // list转换
            }
        }
    }
    return null
}
