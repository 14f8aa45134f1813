/*
 * Adds spacing to the feed list. On each FeedViewAction, after the base handling, it attaches a
 * spacing item decoration to the action's RecyclerView, with both values set to 6 dp converted
 * through the host fragment's context.
 */
package com.ss.android.buzz.home.category

import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedViewAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.view.BuzzItemDecoration
import com.ss.android.buzz.view.BuzzSpacingItemDecoration
import com.ss.android.uilib.utils.DimensionUtils

class BuzzConfigurableFeedComponent(
    private val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager) {

    override fun onAction(action: FeedViewAction) {
        super.onAction(action)
        // requireContext throws if the fragment is not attached.
        val context = fragment.requireContext()
        val view = action.recyclerView
        val decoration: BuzzItemDecoration = BuzzSpacingItemDecoration(context)
        // The pixel value is truncated by toInt; for example, at density 2.0, 6 dp gives 12.
        decoration.setSpacing(DimensionUtils.dp2px(context, 6.0f).toInt(), DimensionUtils.dp2px(context, 6.0f).toInt())
        view.addItemDecoration(decoration)
    }
}
