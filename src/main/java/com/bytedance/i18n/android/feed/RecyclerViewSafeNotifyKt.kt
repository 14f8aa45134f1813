package com.bytedance.i18n.android.feed

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils

/**
 * Dispatches a data set change, deferring it to the next frame while the RecyclerView is computing layout.
 */
fun FeedAdapter.dispatchDataSetChangedSafely(view: RecyclerView?, useDiffUtil: Boolean) {
    val dispatchAction: () -> Unit = {
        try {
            setItems(useDiffUtil)
        } catch (e: IllegalStateException) {
            // Debug builds rethrow so the failure surfaces; other builds only log it and carry on.
            if (AppContextHolder.getInstance().isDebug()) {
                throw e
            }
            CoreUtils.logger.logException(e)
        }
    }
    // Notifying the adapter while RecyclerView is computing layout throws IllegalStateException,
    // so the call is posted to run after the current layout pass. A null view runs it at once.
    if (view != null && view.isComputingLayout) {
        view.post { dispatchAction() }
    } else {
        dispatchAction()
    }
}

/**
 * Notifies an item change, deferring it to the next frame while the RecyclerView is computing layout.
 */
fun FeedAdapter.notifyItemChangedSafely(mainFeedRecView: RecyclerView, position: Int) {
    val notifyAction: () -> Unit = {
        try {
            notifyItemChanged(position)
        } catch (e: IllegalStateException) {
            if (AppContextHolder.getInstance().isDebug()) {
                throw e
            }
            CoreUtils.logger.logException(e)
        }
    }
    if (mainFeedRecView.isComputingLayout) {
        mainFeedRecView.post { notifyAction() }
    } else {
        notifyAction()
    }
}
