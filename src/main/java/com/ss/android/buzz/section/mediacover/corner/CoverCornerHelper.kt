/*
 * Maps an item's position within a multi-image cover to four per-corner radius values and passes
 * them to a PreloadableBzCoverView through setMargins. applyCorners is the entry point. When
 * rebrandingOptIn is on, computeRadii rounds only certain items by position. When it is off, every
 * item gets the same larger radius.
 */
package com.ss.android.buzz.section.mediacover.corner

import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.ss.android.buzz.section.mediacover.view.PreloadableBzCoverView
import com.ss.android.uilib.utils.ViewUtils

object CoverCornerHelper {
    /**
     * Radius used by computeRadii: 4 dp passed through ViewUtils.dpToPxDefault, computed once when
     * the object is first loaded.
     */
    val radius = ViewUtils.dpToPxDefault(4)
    val defaultRadius = ViewUtils.dpToPxDefault(6)
    /**
     * One shared array is returned for every item that gets no rounding, so callers must not write
     * into the arrays they get back.
     */
    val noRadius = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f)

    // Rounds only the outer corners of the item at index among spanSize items
    private fun computeRadii(index: Int, spanSize: Int): FloatArray {
        // Slots 0 and 3 form one pair and slots 1 and 2 the other. For example, spanSize 2 gives
        // index 0 slots 0 and 3 and index 1 slots 1 and 2. Any spanSize outside 1 to 9, including
        // 0, yields noRadius.
        return when (spanSize) {
            1 -> floatArrayOf(radius, radius, radius, radius)
            2 -> {
                when (index) {
                    0 -> floatArrayOf(radius, 0.0f, 0.0f, radius)
                    else -> floatArrayOf(0.0f, radius, radius, 0.0f)
                }
            }
            // With spanSize 3, index 0 takes both slots 0 and 3, while indexes 1 and 2 take one
            // slot each.
            3 -> {
                when (index) {
                    0 -> floatArrayOf(radius, 0.0f, 0.0f, radius)
                    1 -> floatArrayOf(0.0f, radius, 0.0f, 0.0f)
                    else -> floatArrayOf(0.0f, 0.0f, radius, 0.0f)
                }
            }
            // With spanSize 4, indexes 0, 1, 2 and 3 take slots 0, 1, 3 and 2, so the last two
            // swap slot order.
            4 -> {
                when (index) {
                    0 -> floatArrayOf(radius, 0.0f, 0.0f, 0.0f)
                    1 -> floatArrayOf(0.0f, radius, 0.0f, 0.0f)
                    2 -> floatArrayOf(0.0f, 0.0f, 0.0f, radius)
                    3 -> floatArrayOf(0.0f, 0.0f, radius, 0.0f)
                    else -> noRadius
                }
            }
            5 -> {
                when (index) {
                    0 -> floatArrayOf(radius, 0.0f, 0.0f, 0.0f)
                    1 -> floatArrayOf(0.0f, radius, 0.0f, 0.0f)
                    2 -> floatArrayOf(0.0f, 0.0f, 0.0f, radius)
                    // With spanSize 5, index 3 falls to noRadius while index 4 takes slot 2.
                    4 -> floatArrayOf(0.0f, 0.0f, radius, 0.0f)
                    else -> noRadius
                }
            }
            // With spanSize 6, the rounded indexes are 0, 2, 3 and 5; indexes 1 and 4 get
            // noRadius.
            6 -> {
                when (index) {
                    0 -> floatArrayOf(radius, 0.0f, 0.0f, 0.0f)
                    5 -> floatArrayOf(0.0f, 0.0f, radius, 0.0f)
                    2 -> floatArrayOf(0.0f, radius, 0.0f, 0.0f)
                    3 -> floatArrayOf(0.0f, 0.0f, 0.0f, radius)
                    else -> noRadius
                }
            }
            // Spans 7 and 8 share one mapping in which only indexes 0, 2 and 6 are rounded.
            7, 8 -> {
                when (index) {
                    0 -> floatArrayOf(radius, 0.0f, 0.0f, 0.0f)
                    2 -> floatArrayOf(0.0f, radius, 0.0f, 0.0f)
                    6 -> floatArrayOf(0.0f, 0.0f, 0.0f, radius)
                    else -> noRadius
                }
            }
            // With spanSize 9, indexes 0, 2, 6 and 8 are rounded, the corner cells of a 3x3
            // arrangement.
            9 -> {
                when (index) {
                    0 -> floatArrayOf(radius, 0.0f, 0.0f, 0.0f)
                    2 -> floatArrayOf(0.0f, radius, 0.0f, 0.0f)
                    6 -> floatArrayOf(0.0f, 0.0f, 0.0f, radius)
                    8 -> floatArrayOf(0.0f, 0.0f, radius, 0.0f)
                    else -> noRadius
                }
            }
            else -> noRadius
        }
    }

    fun applyCorners(index: Int, spanSize: Int, bzImageItem: PreloadableBzCoverView) {
        if (rebrandingOptIn) {
            // computeRadii always returns four entries, so radii[0] to radii[3] below are always
            // present.
            val radii = computeRadii(index, spanSize)
            bzImageItem.setMargins(radii[0], radii[1], radii[2], radii[3])
        } else {
            // Without the opt-in, index and spanSize are ignored and all four slots get 6 dp.
            bzImageItem.setMargins(defaultRadius, defaultRadius, defaultRadius, defaultRadius)
        }
    }
}
