/*
 * Walks up from a view to find the nearest PagerEnabledSlidingPaneLayout ancestor, checking at
 * most 10 parents, and remembers the outcome. A hit is cached in slidingPane and a miss in
 * hasCheckedFailed; neither is reset, so each instance searches at most once.
 */
package com.bytedance.i18n.business.topic.uicommon.view.sliding

import android.view.ViewGroup
import com.ss.android.uilib.sliding.PagerEnabledSlidingPaneLayout

/**
 * SlidingPane finder
 */
class SlidingPaneFinder {
    private var slidingPane: PagerEnabledSlidingPaneLayout? = null
    private var hasCheckedFailed = false

    fun findSlidingPane(viewGroup: ViewGroup): PagerEnabledSlidingPaneLayout? {
        // 定位到侧滑布局，根据最大深度10
        if (slidingPane != null) {
            return slidingPane
        }

        if (hasCheckedFailed) {
            return null
        }

        try {
            var parent = viewGroup.parent
            var depth = 0
            // For example, if the pane is the third ancestor, depths 1 and 2 step upward and depth
            // 3 finds it; reaching the root or ten levels without a match records a miss.
            while (depth < 10) {
                depth++
                if (parent is PagerEnabledSlidingPaneLayout) {
                    slidingPane = parent
                    break
                }
                if (parent?.parent == null) {
                    hasCheckedFailed = true
                    break
                } else {
                    parent = parent.parent
                }
            }
        } catch (e: Exception) {
            hasCheckedFailed = true
        }
        if (slidingPane == null) {
            hasCheckedFailed = true
        }

        return slidingPane
    }
}
