/*
 * A feed fragment for one configurable category. createFragment fills the arguments with the
 * category name, the resolved action bar style and a feed param whose component list holds
 * "BuzzConfigurableFeedComponent". onCreate copies the category into categoryId and registers a
 * visibility callback. That callback reports show and stay events and starts the first refresh
 * once. onViewCreated refreshes again whenever the hosting bottom tab is clicked.
 */
package com.ss.android.buzz.home.category

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.feed.FeedEvents
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.follow.service.FollowCategoryService
import com.bytedance.i18n.business.main.tab.service.IBottomTabService
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.BuzzFeedParam
import com.ss.android.buzz.feed.framework.BuzzFeedVisibilityCallback
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.putFeedParam
import com.ss.android.buzz.util.BuzzEventUtils
import com.ss.android.buzz.util.getActionBarStyle
import com.ss.android.buzz.util.setArgumentsAndHelper
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzConfigurableFeedFragment : MainFeedFragment() {
    /**
     * Makes sure the first-show refresh runs at most once per instance.
     */
    private var feedVisible = false
    /**
     * Keeps "-1" until onCreate copies category_name from the arguments.
     */
    private var categoryId = "-1"
    /**
     * The first lambda gets the show time and the second gets the stay duration; both report
     * events.
     */
    private val visibilityCallback = BuzzFeedVisibilityCallback({ time ->
        reportShowEvent(time)
        if (isUserVisible() && !isFollowTab() && !feedVisible) {
            feedVisible = true
            viewModel.refresh(0L, shouldRefreshWhenFirstShow())
        }
    }, { duration ->
        reportDurationEvent(duration)
    })

    companion object {
        fun createFragment(bundle: Bundle, helper: EventParamHelper, fmKey: String): BuzzConfigurableFeedFragment {
            val fragment = BuzzConfigurableFeedFragment()
            // Must come before requireArguments, which throws when no arguments are set.
            fragment.setArgumentsAndHelper(bundle, EventParamHelper(helper, "BuzzConfigurableFeedFragment"))
            val arguments = fragment.requireArguments()
            // A missing category_name key reads as "-1".
            val categoryName = arguments.getString("category_name", "-1")
                ?: throw Exception("no category id exception")
            // A null setting, or a stored name that is not a BuzzActionBarStyle constant, falls
            // back to V2.
            val actionBarStyle = BuzzSettings.getActionBarStyle(categoryName)?.let { runCatching { BuzzActionBarStyle.valueOf(it) }.getOrNull() }
                ?: BuzzActionBarStyle.V2
            // Stores the resolved name so later readers always get a valid constant.
            arguments.putString("ACTION_BAR_STYLE", actionBarStyle.name)
            val isFollowCategory =
                ServiceLocator.getService(FollowCategoryService::class.java).followCategoryName == categoryName
            // Refresh and load-more are on and caching is off for this feed.
            val engineParam = JigsawCoreEngineParam(
                feedType = 14,
                categoryName = categoryName,
                enableRefresh = true,
                enableLoadMore = true,
                enableCache = false
            )
            // The feed param carries the same follow-category flag and category name, and turns on
            // components.
            arguments.putFeedParam(
                BuzzFeedParam(
                    categoryName = categoryName,
                    coreEngineParam = engineParam,
                    isFollowCategory = isFollowCategory,
                    enableComponents = true,
                    componentNames = listOf("BuzzConfigurableFeedComponent")
                )
            )
            return fragment
        }
    }

    /**
     * Compares against the inherited categoryName, not categoryId.
     */
    private fun isFollowTab(): Boolean {
        return ServiceLocator.getService(FollowCategoryService::class.java).followCategoryName == categoryName
    }

    /**
     * Sends nothing when detached, because context is null then.
     */
    private fun reportShowEvent(time: Long) {
        val context = context
        if (context != null) {
            BuzzEventUtils.sendShowEvent(context, eventParamHelper)
        }
    }

    private fun reportDurationEvent(duration: Long) {
        val context = context
        if (context != null) {
            BuzzEventUtils.sendStayEvent(context, eventParamHelper, categoryName, duration)
        }
    }

    /**
     * categoryId is set before super.onCreate, and the callback is registered after it. Missing
     * arguments or a null name throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val arguments = arguments
        if (arguments != null) {
            val string = arguments.getString("category_name", "-1")
            if (string != null) {
                categoryId = string
                super.onCreate(savedInstanceState)
                registerVisibilityListener(visibilityCallback)
                return
            }
        }
        throw Exception("no category id exception")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity != null) {
            // Tab-click refresh is wired only when the activity is a bottom-tab activity that has
            // a model and click data.
            if (ServiceLocator.getService(IBottomTabService::class.java).isBottomTabActivity(activity)) {
                val model = ServiceLocator.getService(IBottomTabService::class.java).getBottomTabModel(activity)
                if (model != null) {
                    val data = model.bottomTabClick
                    if (data != null) {
                        // Bound to viewLifecycleOwner, so the observer goes away with the view.
                        data.observe(viewLifecycleOwner, Observer<Int> { tabId ->
                            // Refresh when the bottom tab hosting this feed is clicked again.
                            if (arguments?.getInt("BottomTabId", -1) == tabId && isVisible()) {
                                // A missing BottomTabId argument reads as -1. The refresh passes
                                // 100L and true, unlike the first-show refresh, which passes 0L.
                                FeedEvents.Reporter.report(requireContext(), "click_tab", eventParamHelper)
                                viewModel.refresh(100L, true)
                            }
                        })
                    }
                }
            }
        }
    }
}
