/*
 * Shows one tab's topics inside a parent fragment and lets the user toggle topics into a
 * selection. initData reads the tab key, the starting selection and a flag from the arguments.
 * When the flag is set, onViewCreated seeds this page's view model with the result the parent's
 * list view model already fetched, so the first load can return it instead of fetching again.
 * Tapping a row hands the topic and the current selection to UgcSelectionResultHelper.toggle.
 * Every instance shares one RecycledViewPool, which is cleared whenever any instance's view is
 * destroyed.
 */
package com.bytedance.i18n.search.ugc.topic.home.newstyle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.search.ugc.base.UgcSearchBaseFragment
import com.bytedance.i18n.search.ugc.base.UgcSearchController
import com.bytedance.i18n.search.ugc.pick.UgcSelectionResultHelper
import com.bytedance.i18n.search.ugc.topic.adapter.TopicSelectItemBinder
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import kotlinx.android.synthetic.main.search_topic_select_sub_home_fragment.*
import world.social.group.video.share.R

class TopicSelectSubHomeFragment : UgcSearchBaseFragment() {
    /**
     * Read from the "use_first_data" argument. onViewCreated only sees it if initData has already
     * run.
     */
    var useFirstData: Boolean = false
    val subHomeViewModel: TopicSubHomeViewModel by viewModels()

    // The tab list lives in the parent fragment, so it is shared by all sub home pages
    private val listViewModel: TopicSubHomeListViewModel by viewModels({ requireParentFragment() })
    /**
     * Comes from the "selected_topics" argument, or is empty when that argument is missing. It is
     * passed unchanged to every toggle call.
     */
    var selectedTopics: List<BuzzTopic> = emptyList()
    val topicNavigator = UgcSelectionResultHelper()

    override fun getController(): UgcSearchController {
        return subHomeViewModel
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        val view = getRecyclerView()
        if (view != null) {
            // Pages of the same kind reuse each other's item views through the companion pool
            // instead of inflating new ones.
            view.setRecycledViewPool(sharedRecycledViewPool)
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return recycler_view
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayoutCustom? {
        return refresh_layout
    }

    override fun initLayout() {
        getAdapter().register(TopicSelectItemBinder(eventParamHelper, ::onShowTopic, ::onClickTopic))
    }

    override fun initData() {
        val arguments = arguments
        if (arguments != null) {
            useFirstData = arguments.getBoolean("use_first_data", false)
            val parcelableArrayList = arguments.getParcelableArrayList<BuzzTopic>("selected_topics")
            selectedTopics = parcelableArrayList ?: emptyList()
            val string = arguments.getString("tab_key")
            // Arguments must be present, because tabKey is lateinit and is only assigned here. A
            // missing "tab_key" becomes an empty string.
            subHomeViewModel.tabKey = string ?: ""
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        if (useFirstData) {
            // Reading listViewModel first resolves the parent's view model here, and
            // requireParentFragment throws when there is no parent fragment. The failure is
            // logged, and refresh below still loads normally.
            try {
                subHomeViewModel.cachedResult = listViewModel.cachedResult
            } catch (e: Exception) {
                CoreUtils.logger.logException(e)
            }
        }
        // Resets the offset and session, then loads from the first page, using the seeded result
        // if there is one.
        subHomeViewModel.refresh()
    }

    override fun onVisibilityChange(visible: Boolean, firstTime: Boolean) {
        super.onVisibilityChange(visible, firstTime)
        if (visible) {
            // Records which sub tab the user is viewing each time this page becomes visible.
            eventParamHelper.putParam("search_sub_tab", subHomeViewModel.tabKey)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.search_topic_select_sub_home_fragment, viewGroup, false)
    }

    override fun bindEventHelper(helper: EventParamHelper) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Recycled item views hold the context of the activity they were created in
        sharedRecycledViewPool.clear()
    }

    private fun onClickTopic(topic: BuzzTopic, position: Int?) {
        topicNavigator.toggle(activity, topic, selectedTopics, null, position)
    }

    private fun onShowTopic(topic: BuzzTopic) {
    }

    companion object {
        // Recycled view pool shared by all sub home pages
        private val sharedRecycledViewPool = RecyclerView.RecycledViewPool()
    }
}
