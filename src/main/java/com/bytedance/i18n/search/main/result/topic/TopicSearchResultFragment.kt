package com.bytedance.i18n.search.main.result.topic

import androidx.fragment.app.viewModels
import com.bytedance.i18n.search.base.BaseSearchSubFragment
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.base.result.BaseResultViewModel
import com.bytedance.i18n.search.main.result.SearchResultViewModel
import com.bytedance.i18n.search.main.result.SearchResultViewModelFactory
import com.bytedance.i18n.search.main.result.topic.adapter.BuzzTopicBinder
import com.ss.android.framework.statistic.params.EventParamHelper

/** The topic tab of the search result page: the topics that the query finds, paged like the user tab. */
open class TopicSearchResultFragment : BaseSearchSubFragment() {

    var topicStyle = 0
        private set

    // Scoped to the parent fragment when there is one, so the tabs share its tab info and trend id.
    private val baseViewModel: BaseResultViewModel by viewModels({ parentFragment ?: this })

    private val resultViewModel: SearchResultViewModel by viewModels {
        SearchResultViewModelFactory(baseViewModel.tabInfo, "forum", baseViewModel.trendId, baseViewModel.needTabList)
    }

    override val isSwipeEnabled: Boolean = true

    override val pagingController: BaseSearchViewModel
        get() = resultViewModel

    override fun setupSubclassUi() {
        adapter.register(BuzzTopicBinder(resultViewModel))
    }

    override fun initViews() {
        topicStyle = arguments?.getInt("topic_style", 0) ?: 0
        val traceId = arguments?.getString("trace_id", "null in TopicSearchResultFragment") ?: "null in TopicSearchResultFragment"
        // With no arguments these become the text "null"; a missing key gives 0.
        val aladdinId = (arguments?.getLong("aladdin_id", 0L)).toString()
        val pageId = (arguments?.getLong("page_id")).toString()
        val pageType = (arguments?.getInt("page_type")).toString()
        // A non-empty "from" argument takes precedence over "search_from".
        val from = arguments?.getString("from") ?: ""
        val searchFrom = if (from.isEmpty()) arguments?.getString("search_from") ?: "" else from
        resultViewModel.setSearchParams(searchFrom, traceId, pageId, pageType, aladdinId)
    }

    override fun addEventParams(helper: EventParamHelper) {
        helper.addParam("search_type", "topic")
        helper.addParam("enter_profile_position", "search_page")
        helper.addParam("topic_click_position", "search_topic")
        // Same category id the all-search feed uses.
        helper.addParam("category_name", "495")
    }
}
