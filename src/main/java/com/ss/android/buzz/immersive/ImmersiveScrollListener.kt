/*
 * Scroll callback for the immersive feed that runs whenever the current position is reported. It
 * tells the page which item is current through ImmersiveActionDispatcher, then moves the focus
 * flag from the previous cell model to the new one. After that it sends ItemVisibleAction to every
 * attached card view and reports the swipe direction to LikeImpressionTracker. When the position
 * has not changed, it only refocuses the current cell and re-sends visibility, and it skips the
 * first and last item unless the call comes from a detach.
 */
package com.ss.android.buzz.immersive

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.buzz.immersive.action.ItemVisibleAction
import com.ss.android.buzz.immersive.scroll.ImmersiveScrollCallback
import com.ss.android.buzz.immersive.event.LikeImpressionTracker

class ImmersiveScrollListener(val categoryName: String) : ImmersiveScrollCallback {
    override fun onItemChanged(
        recyclerView: RecyclerView,
        adapter: FeedExtendAdapter,
        curPos: Int,
        lastPos: Int,
        isFromOnDetach: Boolean
    ) {
        // The page action is sent before the same-position check, so it goes out even when the
        // position did not move.
        if (curPos > -1 && curPos < adapter.itemCount) {
            ImmersiveActionDispatcher.dispatchItemAction(adapter, curPos)
        }

        if (lastPos == curPos) {
            // The edge check uses localItemCount while the bounds checks use itemCount. For
            // example, curPos 0, lastPos 0 and isFromOnDetach false return at once.
            if (curPos == 0 || curPos == adapter.localItemCount - 1) {
                // 首尾位置只有在from detach的情况下才需要重新触发，不然就return
                if (!isFromOnDetach) {
                    return
                }
            }
            // 重新触发当前 index 上元素的显示
            if (curPos > -1 && curPos < adapter.itemCount) {
                val cellModel1 = adapter.items[curPos] as? JigsawCellModel
                // Items that are not cell models stop here, with no visibility dispatch.
                if (cellModel1 !is JigsawCellModel) {
                    return
                }
                cellModel1.focus = true
                dispatchVisibleItems(recyclerView)
            }
            return
        }
        // Focus is cleared on the previous cell before it is set on the new one, so with distinct
        // in-range positions only the current cell ends up focused.
        if (lastPos > -1 && lastPos < adapter.itemCount) {
            val cellModel1 = adapter.items[lastPos] as? JigsawCellModel
            if (cellModel1 is JigsawCellModel) {
                cellModel1.focus = false
            }
        }
        if (curPos > -1 && curPos < adapter.itemCount) {
            val cellModel1 = adapter.items[curPos] as? JigsawCellModel
            if (cellModel1 is JigsawCellModel) {
                cellModel1.focus = true
            }
        }
        // When curPos runs one past the end, the steps above cleared the last cell and set
        // nothing. For example, with itemCount 5, lastPos 4 and curPos 5, item 4 gets its focus
        // back here.
        if (lastPos > -1 && lastPos == curPos - 1 && curPos == adapter.itemCount) {
            val cellModel1 = adapter.items[lastPos] as? JigsawCellModel
            if (cellModel1 is JigsawCellModel) {
                cellModel1.focus = true
            }
        }
        // 通知当前视图中已显示的卡片
        dispatchVisibleItems(recyclerView)
        // Direction compares the two positions: moving from 3 to 4 reports trend down and moving
        // from 4 to 3 reports trend up, and it is reported against the previous cell.
        if (lastPos > -1 && lastPos < adapter.itemCount) {
            val cellModel1 = adapter.items[lastPos] as? JigsawCellModel
            if (cellModel1 is JigsawCellModel) {
                if (curPos > lastPos) {
                    LikeImpressionTracker.reportTrendDown(cellModel1, categoryName)
                } else if (curPos < lastPos) {
                    LikeImpressionTracker.reportTrendUp(cellModel1, categoryName)
                }
            }
        }
    }

    /**
     * Only views currently attached as RecyclerView children get the action, and children without
     * a card dispatcher are skipped.
     */
    private fun dispatchVisibleItems(recyclerView: RecyclerView) {
        recyclerView.children.forEach {
            val dispatcher = optCardActionDispatcher(it)
            dispatcher?.dispatchAction(ItemVisibleAction())
        }
    }

}
