/*
 * Sets up the list of a MainFeedFragment for the vertical immersive feed. In onCreate it registers
 * a handler for SwipeRefreshLayoutAction that turns refresh off and moves the refresh indicator.
 * When a RecyclerViewAction arrives, it puts a new LinearLayoutManager on the given RecyclerView.
 */
package com.ss.android.buzz.immersive

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.action.ActionHandler
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.RecyclerViewAction
import com.bytedance.i18n.business.service.feed.lifecycle.SwipeRefreshLayoutAction
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.uilib.utils.DimensionUtils

class BuzzImmersiveVerticalComponent(val fragment: MainFeedFragment, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {
    // 关闭下拉刷新，并调整刷新圈的位置
    private val refreshHandler = object : ActionHandler<SwipeRefreshLayoutAction> {
        override fun handle(action: SwipeRefreshLayoutAction) {
            val refreshLayout = action.refreshLayout
            val context = fragment.requireContext()

            refreshLayout.setEnabled(false)
            // The indicator runs from 48dp to -100dp, both converted to pixels and cut to Int, so
            // it starts below the top and ends above the layout.
            refreshLayout.setProgressViewOffset(
                false,
                (DimensionUtils.dpToPx(context, 48)).toInt(),
                -(DimensionUtils.dpToPx(context, 100)).toInt()
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        feedEventManager.register(SwipeRefreshLayoutAction::class.java, refreshHandler)
    }

    override fun onRecyclerViewAction(action: RecyclerViewAction) {
        super.onRecyclerViewAction(action)

        action.recyclerView.let {
            // Each RecyclerViewAction installs a new layout manager, which replaces any manager
            // the RecyclerView already had.
            it.layoutManager = LinearLayoutManager(
                fragment.requireContext()
            ).apply {
                b(LinearLayoutManager.VERTICAL)
            }
        }
    }
}
