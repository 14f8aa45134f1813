/*
 * Links the home immersive feed fragment to app-wide state across its lifecycle. On create it tags
 * the request params with a feed type. Once the fragment view exists, it forwards every
 * refresh-state change to GlobalActions. It also watches the main view state's feed tab id, so
 * that selecting this fragment's own bottom tab while it is visible reports a click and refreshes
 * the feed. On every start it sizes the immersive list to the visible height and turns immersive
 * mode on.
 */
package com.ss.android.buzz.home.feed

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.feed.report.FeedEventReporter
import com.bytedance.i18n.business.helo.entrance.service.HeloEntranceService
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FragmentCreateModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FragmentViewCreatedModel
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.uilib.utils.StatusBarUtils
import com.ss.android.buzz.RefreshStateAction
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.RefreshState
import com.bytedance.i18n.android.feed.immersive.ImmersiveUtils
import com.ss.android.buzz.main.MainViewState

class HomeImmersiveFeedComponent(
    fragment: FeedFragment
) : FragmentComponent(fragment) {

    override fun onCreate(model: FragmentCreateModel) {
        super.onCreate(model)
        // The params map takes the value as a string, so the number is converted first.
        model.getParams()["feed_type"] = 22.toString()
    }

    override fun onFragmentViewCreated(model: FragmentViewCreatedModel) {
        super.onFragmentViewCreated(model)
        // The fragment is the lifecycle owner, so observation ends when the fragment is destroyed.
        // RefreshStateObserver is one shared object, so every fragment using this component
        // forwards to the same dispatch.
        fragment.getFeedEventManager().getRefreshStateLiveData().observe(fragment, RefreshStateObserver)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        (fragment.activity)?.also {
            // This runs only while the fragment has an activity. A null main view state or a null
            // feedTabId skips observing. The observer is tied to the view lifecycle, so it is
            // dropped together with the view.
            ClassRegistry.require(HeloEntranceService::class.java, 66, 2).also { entranceService ->
                entranceService.getMainViewState(it)?.also { state ->
                    state.feedTabId?.observe(fragment.viewLifecycleOwner,
                        TabIdObserver(state, this))
                }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // A detached fragment or a missing content view makes the height 0.
        val activityHeight = (fragment.activity as? Activity)?.findViewById<View>(android.R.id.content)?.height
            ?: 0
        // Worked example: 2000px of content, 48dp at 3x density equal to 144px, and a 72px status
        // bar give 2000 - 144 - 72 = 1784px.
        val needCount = activityHeight - DimensionUtils.dpToPx(48) - StatusBarUtils.getStatusBarHeight(fragment)
        ImmersiveUtils.setVisibleHeight(fragment.getFeedListView(), needCount)
        ImmersiveUtils.setEnabled(fragment.getFeedListView(), true)
    }

    class TabIdObserver(private val mainViewState: MainViewState, private val component: HomeImmersiveFeedComponent) : Observer<Int?> {
        override fun onChanged(data: Int?) {
            handleBottomTabId(data)
        }

        private fun handleBottomTabId(tabId: Int?) {
            // When the argument is absent, the default is -1. With a null arguments bundle, id is
            // null and equals only a null tab id.
            val id = component.fragment.arguments?.getInt("BottomTabId", -1)
            if (id == tabId && component.fragment.isUserVisible()) {
                val context = component.fragment.requireContext()
                val source = mainViewState.source
                val eventParamHelper = component.fragment.getEventParamHelper()
                val pageViewId = component.fragment.getPageViewId()
                val feedEventManager = component.fragment.getFeedEventManager()
                FeedEventReporter.onBottomTabClicked(context, source, eventParamHelper, pageViewId, feedEventManager, true)
                // The click is reported before the refresh is triggered. Both calls pass true.
                component.fragment.getFeedEventManager().triggerRefresh(100L, true)
            }
        }
    }

    /**
     * A stateless singleton: it only wraps each (state, flag) pair in a RefreshStateAction.
     * Sharing it across fragments therefore carries no per-fragment data.
     */
    object RefreshStateObserver : Observer<Pair<RefreshState.State, Boolean>> {
        override fun onChanged(data: Pair<RefreshState.State, Boolean>) {
            handleRefreshState(data)
        }

        private fun handleRefreshState(pair: Pair<RefreshState.State, Boolean>) {
            GlobalActions.dispatch(RefreshStateAction(pair))
        }
    }
}
