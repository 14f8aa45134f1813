/*
 * Shows topic search results in its own layout, with a title bar that depends on getSearchStatus.
 * On first show, status 1 makes the title bar and top shadow visible and wires back to the
 * activity. It then starts a search with the "keyword" argument and turns on the refresh spinner.
 * Any other status hides both views. isEmpty reports whether the status was 0.
 */
package com.bytedance.i18n.search.second.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.search.ugc.topic.result.TopicSearchFragment
import com.ss.android.buzz.model.SearchKeywordEvent
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import world.social.group.video.share.R

class SecondTopicSearchFragment: TopicSearchFragment() {
    override fun onFirstShow() {
        super.onFirstShow()
        setupTitleBar()
    }

    /**
     * Both lookups return null while the fragment has no view.
     */
    override fun getRecyclerView(): androidx.recyclerview.widget.RecyclerView?
            = view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)

    override fun getRefreshLayout(): SwipeRefreshLayoutCustom? = view?.findViewById<SwipeRefreshLayoutCustom>(R.id.refreshLayout)

    private fun setupTitleBar() {
        // requireView throws if onFirstShow runs without a view.
        if (getSearchStatus() == 1) {
            requireView().findViewById<TitleBarView>(R.id.title_bar_layout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.shadow_top).visibility = View.VISIBLE
            requireView().findViewById<TitleBarView>(R.id.title_bar_layout).setTitleText(
                    world.social.group.video.share.R.string.s0)

            requireView().findViewById<TitleBarView>(R.id.title_bar_layout).setOnBackClickListener {
                activity?.onBackPressed()
            }

            // A missing argument searches with an empty keyword.
            val keyword = arguments?.getString("keyword") ?: ""

            viewModel.onSearchKeywordChange(
                    SearchKeywordEvent(keyword, ""))

            // 一进来就处于loading状态
            getRefreshLayout()?.isRefreshing = true
        } else {
            requireView().findViewById<TitleBarView>(R.id.title_bar_layout).visibility = View.GONE
            requireView().findViewById<View>(R.id.shadow_top).visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.search_topic_search_result_second_fragment, container, false)
    }

    /**
     * Evaluated on the first isEmpty call only; later status changes are not reflected.
     */
    private val emptyLazy: Boolean by lazy {
        getSearchStatus() == 0
    }

    override fun isEmpty(): Boolean = emptyLazy

    /**
     * Only delegates to the parent.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
