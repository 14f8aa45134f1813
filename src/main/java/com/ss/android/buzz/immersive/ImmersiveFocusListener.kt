/*
 * Reacts to focus moves in an immersive feed list. It dispatches the focused item's action and
 * moves the focus flag between JigsawCellModel items. It then requests partial rebinds with an
 * ImmersiveLock payload and reports the scroll direction for the item left behind. Positions
 * outside 0 until itemCount are never used to read items.
 */
package com.ss.android.buzz.immersive

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.immersive.event.LikeImpressionTracker
import com.ss.android.buzz.immersive.scroll.ImmersiveScrollCallback
import java.util.Collections

class ImmersiveFocusListener(
    private val categoryName: String
) : ImmersiveScrollCallback {

    override fun onFocusChanged(rv: RecyclerView, adapter: FeedExtendAdapter, currentPos: Int, prePos: Int, isVerticalCard: Boolean) {
        if (currentPos > -1 && currentPos < adapter.itemCount) {
            ImmersiveActionDispatcher.dispatchItemAction(adapter, currentPos)
        }
        // The same position means the focused item is being refreshed. The first and last local
        // items on a non-vertical card are left untouched.
        if (prePos == currentPos) {
            if ((currentPos == 0 || currentPos == adapter.localItemCount - 1) && !isVerticalCard) {
                return
            }
            if (currentPos > -1 && currentPos < adapter.itemCount && adapter.items[currentPos] is JigsawCellModel) {
                val model = adapter.items[currentPos] as JigsawCellModel?
                model?.focus = true
            }
            // The payload map keys ImmersiveLock to its lock, so the adapter receives a partial
            // update with a payload rather than a plain full rebind.
            adapter.notifyItemChanged(currentPos, Collections.singletonMap<Class<ImmersiveLock>, List<Any?>>(ImmersiveLock::class.java, Collections.singletonList<Any?>(ImmersiveLock.lock)))
            return
        } else {
            if (prePos > -1 && prePos < adapter.itemCount && adapter.items[prePos] is JigsawCellModel) {
                val model = adapter.items[prePos] as JigsawCellModel?
                model?.focus = false
            }
            if (currentPos > -1 && currentPos < adapter.itemCount && adapter.items[currentPos] is JigsawCellModel) {
                val model = adapter.items[currentPos] as JigsawCellModel?
                model?.focus = true
            }

            // When focus moves one past the last item, the previous last item keeps its focus;
            // e.g. itemCount 5, prePos 4, currentPos 5.
            if (prePos > -1 && prePos == currentPos - 1 && currentPos == adapter.itemCount && adapter.items[prePos] is JigsawCellModel) {
                val model = adapter.items[prePos] as? JigsawCellModel
                model?.focus = true
            }

            // With non-negative positions this tests for a move of exactly one; e.g. a move from 4
            // to 5 refreshes the range 4..5 in a single call.
            if (Math.abs(Math.abs(currentPos) - Math.abs(prePos)) == 1 && prePos != -1) {
                if (currentPos == 0 && prePos == -1) {
                    adapter.notifyItemChanged(0, Collections.singletonMap<Class<ImmersiveLock>, List<Any?>>(ImmersiveLock::class.java, Collections.singletonList<Any?>(ImmersiveLock.lock)))
                } else {
                    // Returning here also skips the trend report below.
                    if (currentPos == 1 && adapter.localItemCount == 1) {
                        return
                    }
                    adapter.notifyItemRangeChanged(Math.min(currentPos, prePos), 2, Collections.singletonMap<Class<ImmersiveLock>, List<Any?>>(ImmersiveLock::class.java, Collections.singletonList<Any?>(ImmersiveLock.lock)))
                }
            } else {
                // Larger jumps refresh the old and new items separately.
                adapter.notifyItemRangeChanged(prePos, 1, Collections.singletonMap<Class<ImmersiveLock>, List<Any?>>(ImmersiveLock::class.java, Collections.singletonList<Any?>(ImmersiveLock.lock)))
                adapter.notifyItemRangeChanged(currentPos, 1, Collections.singletonMap<Class<ImmersiveLock>, List<Any?>>(ImmersiveLock::class.java, Collections.singletonList<Any?>(ImmersiveLock.lock)))
            }

            if (prePos > -1 && prePos < adapter.itemCount && adapter.items[prePos] is JigsawCellModel) {
                var model = adapter.items[prePos] as? JigsawCellModel
                model?.run {
                    // Moving to a higher index reports a downward trend for the item left behind,
                    // and moving to a lower index reports an upward one.
                    if (currentPos > prePos) {
                        LikeImpressionTracker.reportTrendDown(this, categoryName)
                    } else if (currentPos < prePos) {
                        LikeImpressionTracker.reportTrendUp(this, categoryName)
                    }
                }
            }
        }
    }
}
