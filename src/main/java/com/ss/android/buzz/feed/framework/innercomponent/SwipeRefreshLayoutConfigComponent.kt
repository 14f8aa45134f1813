/*
 * Styles the feed's pull-to-refresh layout. At construction it registers a handler on the
 * component bus for FeedRefreshAction. Each such action sets the spinner color, progress
 * background color, pull distance and default size on the SwipeRefreshLayout the action carries.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.i18n.action.ActionHandler
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRefreshAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import world.social.group.video.share.R

class SwipeRefreshLayoutConfigComponent(
    val fragment: MainFeedFragment,
    mainFeedEventManager: FeedEventManager
) : FragmentComponent(mainFeedEventManager) {

    private val layoutConfigAction = object : ActionHandler<FeedRefreshAction> {
        override fun handle(action: FeedRefreshAction) {
            action.layout.apply {
                setColorSchemeColors(fragment.resources.getColor(R.color.v1))
                // SwipeRefreshLayout takes this distance in pixels, so 300 is not scaled for
                // screen density.
                setDistanceToTriggerSync(300)
                setProgressBackgroundColorSchemeColor(fragment.resources.getColor(R.color.ea))
                setSize(SwipeRefreshLayout.DEFAULT)
            }
        }
    }

    init {
        // Registering in init puts the handler in place as soon as the component exists, so each
        // later refresh action gets the styling.
        bus.register(FeedRefreshAction::class.java, layoutConfigAction)
    }
}
