/*
 * Sends pending-comment actions to the global dispatcher based on a category index. An index is
 * the home category only when the repository holds a category there whose name equals the selected
 * theme category and which CategoryManager reports visible.
 */
package com.ss.android.buzz.home.feed

import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.buzz.comment.action.CommentPendingAction
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.home.category.CategoryManager
import com.ss.android.buzz.home.category.impl.CategoryRepositoryImpl
import com.ss.android.buzz.home.category.util.CategoryThemeManager

object HomeFeedActionDispatcher {
    /**
     * Only the home category dispatches anything here; any other index sends no action.
     */
    fun dispatchCategoryRefresh(categoryIndex: Int) {
        when {
            isHomeCategory(categoryIndex) -> {
                GlobalActions.dispatch(CommentPendingAction(true))
            }
        }
    }

    fun isHomeCategory(categoryIndex: Int) =
        CollectionUtils.getOrNull(CategoryRepositoryImpl.getCategories(), categoryIndex)
            .let {
                it?.name == CategoryThemeManager.selectedCategory &&
                    CategoryManager.isCategoryVisible(it)
            }

    fun dispatchCategoryVisibility(categoryIndex: Int, feedFragment: FeedFragment?) {
        when {
            // A null fragment fails the `== true` test, so it takes the else branch and dispatches
            // true.
            isHomeCategory(categoryIndex) && feedFragment?.isUserVisible() == true -> {
                GlobalActions.dispatch(CommentPendingAction(false))
            }
            else -> {
                GlobalActions.dispatch(CommentPendingAction(true))
            }
        }
    }
}
