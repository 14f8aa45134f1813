/*
 * Ties feed event reporting to the unread count of the Helo entrance. Once the fragment's view is
 * ready and the entrance is visible for the activity, each change of the unread count while the
 * fragment is visible reports a feed event with the state's source and then asks the feed event
 * manager for a delayed send.
 */
package com.ss.android.buzz.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.feed.report.FeedEventReporter
import com.bytedance.i18n.business.helo.entrance.service.HeloEntranceService
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.feed.framework.FeedFragment

class BuzzMainConfigurableComponent(
    fragment: FeedFragment
) : FragmentComponent(fragment) {

    override fun onViewReady(view: View) {
        super.onViewReady(view)

        // Without an attached activity nothing is observed.
        fragment.activity?.let { activity ->
            val service = ClassRegistry.require(HeloEntranceService::class.java, 66, 2)
            if (service.isEntranceVisible(activity)) {
                val mainViewState = ClassRegistry.require(HeloEntranceService::class.java, 66, 2).getMainViewState(activity)
                mainViewState?.let { state ->
                    state.unreadCount?.observe(fragment.viewLifecycleOwner, Observer {
                        if (fragment.isFragmentVisible()) {
                            FeedEventReporter.report(
                                fragment.requireContext(),
                                state.source,
                                fragment.eventParamHelper,
                                fragment.feedType,
                                fragment.feedEventManager,
                                true
                            )
                            fragment.feedEventManager.sendDelayed(100L, true)
                        }
                    })
                }
            }
        }
    }
}
