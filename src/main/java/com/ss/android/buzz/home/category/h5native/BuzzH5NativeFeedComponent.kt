/*
 * Adds spacing between the items of an H5-native feed list. Each RecyclerViewAction attaches a
 * BuzzSpacingItemDecoration built from the host fragment's context.
 */
package com.ss.android.buzz.home.category.h5native

import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.RecyclerViewAction
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.view.BuzzSpacingItemDecoration
import com.ss.android.uilib.utils.DimensionUtils

class BuzzH5NativeFeedComponent(private val fragment: MainFeedFragment, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {

    override fun onAction(action: RecyclerViewAction) {
        super.onAction(action)

        // requireContext throws if the fragment is not attached.
        with(fragment.requireContext()) {
            action.recyclerView.apply {
                BuzzSpacingItemDecoration(this@with).apply {
                    // For example, 6dp on a screen with density 3 gives 18px, which is used for
                    // both spacing values.
                    val paddings = DimensionUtils.dp2px(this@with, 6f).toInt()
                    setSpacing(paddings, paddings)
                }.run(this::addItemDecoration)
            }
        }
    }
}
