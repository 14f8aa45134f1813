/*
 * Drives the bottom-tab immersive feed's page-status item and layout height. On create it
 * registers BottomNoNetworkBinder and adds one PageStateItem to the feed adapter. Once the view
 * exists, refresh-state changes are mapped to a PageState, written into that shared item and
 * redrawn. The retry button and tab reselection both lead back into the feed controller's refresh.
 * On start it sets the immersive list height from the activity's content area.
 */
package com.ss.android.buzz.immersive.bottomimmersive

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.feed.FeedAdapter
import com.bytedance.i18n.android.feed.notifyItemChangedSafely
import com.bytedance.i18n.android.feed.report.FeedEventReporter
import com.bytedance.i18n.business.helo.entrance.service.HeloEntranceProvider
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedComponentModel
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.RefreshState
import com.ss.android.buzz.immersive.helper.ImmersiveLayoutHelper
import com.ss.android.buzz.main.MainViewState

class BottomImmersiveComponent(fragment: FeedFragment) : HostFragmentComponent(fragment) {

    // Stays true until the first refresh state arrives, so the first pull shows the full-page loading view
    private var isVisible = true

    /**
     * This one instance is shared with the adapter. Its state is changed in place and the row is
     * then notified, not replaced.
     */
    private val pageStateItem = PageStateItem(PageState.NORMAL)

    override fun onCreate() {
        bindFeedSection(fragment.feedAdapter)
    }

    private fun refreshFeed() {
        val feedFragment = fragment as? FeedFragment
        // Setting isRefreshing is the only action the retry callback takes.
        feedFragment?.feedController()?.isRefreshing = true
    }

    private fun bindFeedSection(adapter: FeedAdapter) {
        adapter.registerBinder(PageStateItem::class.java, BottomNoNetworkBinder(object : RetryListener {
            override fun onRetry() {
                this@BottomImmersiveComponent.refreshFeed()
            }
        }))
        adapter.addHeaderFooter(pageStateItem, true)
    }

    private fun setPageState(state: PageState) {
        this.pageStateItem.state = state
        // If the item is not in the adapter (index -1) or there is no RecyclerView, the new state
        // is stored but not redrawn until the row binds again.
        val index = fragment.feedAdapter.indexOf(pageStateItem)
        val rv = fragment.feedRecyclerView()
        if (rv != null && index >= 0) {
            notifyItemChangedSafely(fragment.feedAdapter, rv, index)
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Example: the first event, if it is pulling, gives FIRST_PULLING (full-page loading).
        // Later pulls give PULLING. Normal gives NORMAL only when the network is available and
        // NO_NETWORK otherwise. Any other state leaves the item unchanged.
        fragment.feedController().refreshState().observe(fragment.viewLifecycleOwner, { case ->
            when (case.first) {
                RefreshState.State.pulling -> {
                    if (isVisible) {
                        setPageState(PageState.FIRST_PULLING)
                    } else {
                        setPageState(PageState.PULLING)
                    }
                }
                RefreshState.State.loading -> {
                    setPageState(PageState.LOADING)
                }
                RefreshState.State.normal -> {
                    if (CoreUtils.isNetworkAvailable()) {
                        setPageState(PageState.NORMAL)
                    } else {
                        setPageState(PageState.NO_NETWORK)
                    }
                }
                else -> {
                }
            }
            // Cleared after every event, including ones that matched no branch, so only the very
            // first event can produce FIRST_PULLING.
            isVisible = false
        })
        val activity = fragment.activity
        activity?.let {
            val helorEntranceProvider =
                ClassRegistry.require(HeloEntranceProvider::class.java, 66, 2)
            val mainViewState = helorEntranceProvider.getMainViewState(it)
            // Each unread-count change is handed to TabIdObserver, which checks whether this tab
            // was reselected.
            mainViewState?.unreadCount?.observe(
                fragment.viewLifecycleOwner,
                TabIdObserver(mainViewState, this),
            )
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        val activity = fragment.activity
        // Falls back to 0 when there is no activity or content view, or before layout. Example: a
        // 2000px content height at density 3 minus 48dp (144px) gives 1856. A height of 0 gives
        // -144.
        val activityHeight = activity?.findViewById<View>(android.R.id.content)?.height ?: 0
        val listHeight = activityHeight - DimensionUtils.dpToPx(48)
        ImmersiveLayoutHelper.setHeight(fragment.feedConfig(), listHeight)
        ImmersiveLayoutHelper.setFlag(fragment.feedConfig(), true)
    }

    override fun onCollectParams(model: FeedComponentModel) {
        super.onCollectParams(model)
        // Every collected param set for this feed carries feed_type "22".
        model.params()["feed_type"] = 22.toString()
    }

    internal class TabIdObserver(val viewState: MainViewState, val component: BottomImmersiveComponent) : Observer<Int> {
        override fun onChanged(integer: Int?) {
            handleTabSelected(integer)
        }
        fun handleTabSelected(integer: Int?) {
            // Fires only when the emitted value equals this fragment's BottomTabId argument and
            // the fragment is visible to the user. A missing key reads as -1. Missing arguments
            // give null, which matches only a null value.
            if (component.fragment.arguments?.getInt("BottomTabId", -1) == integer &&
                component.fragment.isUserVisible()
            ) {
                // The report is sent before the refresh is started.
                FeedEventReporter.report(
                    component.fragment.requireContext(),
                    viewState.source,
                    component.fragment.eventParamHelper,
                    component.fragment.feedCategory(),
                    component.fragment.feedController(),
                    true,
                )
                component.fragment.feedController().refresh(100, true)
            }
        }
    }
}
