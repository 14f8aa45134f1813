/*
 * Runs once before the next draw, after UserCategoriesView has filled the categories flow, and
 * folds the category items that do not fit. When the flow holds more children than it shows, a
 * "more" item is inserted and the trailing children are removed. Tapping "more" lifts the line
 * limit, rebinds every category and shows the fold button. The fold button sets the limit back to
 * two lines, rebinds and hides itself. Each rebind schedules a fresh PreDrawFoldAction, and a last
 * pass drops the final item if it overlaps the fold button.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.graphics.Rect
import android.view.View
import androidx.core.view.get
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategoryGroup
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.HorizontalFlowLayout
import world.social.group.video.share.R

class PreDrawFoldAction(
    val view: View,
    val categoriesView: UserCategoriesView,
    val eventParamHelper: EventParamHelper,
    val scene: KOLScene,
    val userCategoriesInfo: UserCategoryGroup
) : Runnable {
    /**
     * This reads childCount and visibleChildCount after layout, which is why it runs from a
     * pre-draw listener rather than inside bindUserCategories.
     */
    override fun run() {
        // Put the overflowing categories behind a "more" item that expands the list
        if (categoriesView.findViewById<HorizontalFlowLayout>(R.id.user_categories_flow).childCount
            > categoriesView.findViewById<HorizontalFlowLayout>(
                R.id.user_categories_flow
            ).visibleChildCount
        ) {
            val moreView =
                View.inflate(categoriesView.context, R.layout.follow_layout_user_category_more, null)
            // The handlers capture the same eventParamHelper, scene and group, so expanding or
            // folding rebuilds the flow from the categories shown at first.
            moreView.setOnClickListener {
                // Int.MAX_VALUE removes the line limit, so the rebind that follows can show every
                // category.
                categoriesView.findViewById<HorizontalFlowLayout>(R.id.user_categories_flow)
                    .setMaxLine(Int.MAX_VALUE)
                categoriesView.bindUserCategories(eventParamHelper, scene, userCategoriesInfo)
                categoriesView.findViewById<SimpleImageView>(R.id.fold_category).visibility =
                    View.VISIBLE
                categoriesView.findViewById<SimpleImageView>(R.id.fold_category)
                    .setOnClickListener {
                        categoriesView.findViewById<HorizontalFlowLayout>(R.id.user_categories_flow)
                            .setMaxLine(2)
                        categoriesView.bindUserCategories(eventParamHelper, scene, userCategoriesInfo)
                        categoriesView.findViewById<SimpleImageView>(R.id.fold_category).visibility =
                            View.GONE
                    }
            }
            categoriesView.findViewById<HorizontalFlowLayout>(R.id.user_categories_flow).apply {
                // Folding needs at least two visible children; with fewer, the overflow children
                // stay in place. "More" goes two places before the end of the visible range, for
                // example at index 4 when 6 are visible. The removal counts are read again after
                // that insertion.
                if (visibleChildCount >= 2) {
                    addView(moreView, visibleChildCount - 2)
                    removeViews(
                        visibleChildCount - 1,
                        childCount - visibleChildCount
                    )
                }
            }
        }
        // Drop the last item when it overlaps the fold button
        if (categoriesView.findViewById<HorizontalFlowLayout>(R.id.user_categories_flow).childCount > 0) {
            val flowLayout =
                categoriesView.findViewById<HorizontalFlowLayout>(R.id.user_categories_flow)
            val last = flowLayout[flowLayout.childCount - 1]
            val rect = Rect()
            // Both rectangles are in screen coordinates, so the last item and the fold button can
            // be compared whatever their parents are.
            last.getGlobalVisibleRect(rect)
            val rectFoldBtn = Rect()
            categoriesView.findViewById<SimpleImageView>(R.id.fold_category)
                .getGlobalVisibleRect(rectFoldBtn)
            // Rect.intersect also shrinks rect to the overlap, but rect is not read afterwards.
            // Only one item is removed, even if the new last item overlaps too.
            if (rect.intersect(rectFoldBtn)) {
                flowLayout.removeViewAt(flowLayout.childCount - 1)
            }
        }
    }
}
