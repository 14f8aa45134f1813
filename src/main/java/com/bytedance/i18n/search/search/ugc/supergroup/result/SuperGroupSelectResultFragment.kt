/*
 * Shows super-topic search results for a query delivered through onSearchQuery. The trimmed query
 * is stored and the spinner turned on, then a QuerySearchRequest goes to the fragment-scoped
 * SuperGroupSelectResultViewModel. SuperGroupItemBinder calls back when a row is shown or clicked.
 * Both callbacks put the item's word id, raw query, sug search id and impression id into
 * eventParamHelper and report an event asynchronously. A click also adds associate_cnt from the
 * activity-scoped SearchViewModel, then opens the topic through UgcTopicHelper.
 */
package com.bytedance.i18n.search.search.ugc.supergroup.result

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.search.base.BaseSearchFragment
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.search.ugc.helper.UgcTopicHelper
import com.bytedance.i18n.search.search.ugc.supergroup.binder.SuperGroupItemBinder
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.constant.UgcBeanConstants
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.model.BuzzUserInfo
import com.ss.android.buzz.model.QuerySearchRequest
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper

class SuperGroupSelectResultFragment : BaseSearchFragment() {

    val observeSearchRequest: SuperGroupSelectResultViewModel by viewModels()

    /**
     * Turns off the pull gesture. The spinner is then only set from code, in onSearchQuery.
     */
    override fun isRefreshEnabled() = false

    override fun getPresenter(): BaseSearchViewModel = observeSearchRequest

    override fun setupExtra() {
        adapter.register(
            SuperGroupItemBinder(
                eventParamHelper,
                ::onShowSugTopic,
                ::onClickSugTopic
            )
        )
    }

    /**
     * Scoped to the activity, so it is the same instance that other fragments in this activity
     * get.
     */
    private val activityViewModel: SearchViewModel by activityViewModels()
    private val topicHelper = UgcTopicHelper()

    /**
     * Holds the last trimmed query, which is reported as raw_query. It stays empty until the first
     * onSearchQuery.
     */
    private var query = ""

    private fun onShowSugTopic(item: BuzzSearchForumSugItem) {
        // Rows without a topic report no show event.
        item.topic ?: return
        // A null groupId is reported as word_id 0.
        eventParamHelper.put("word_id", item.groupId ?: 0L)
        eventParamHelper.put("raw_query", query)
        eventParamHelper.put("sug_search_id", item.sugSearchId)
        eventParamHelper.put("impr_id", item.imprId)
        AsyncEventReporter.report(BuzzEvents.ShowSugTopicEvent(eventParamHelper))
    }

    override fun addEventParams(helper: EventParamHelper) {
        helper.put("search_type", "super_topic")
        val traceId = PassThroughHelper.get<UgcTraceParams>(this, UgcBeanConstants.BEAN_ID)?.traceId ?: ""
        helper.put("trace_id", traceId)
        helper.put("scene", arguments?.getString("scene") ?: "")
        helper.put("helo_sug_position", "post_super_topic")
    }

    private fun onClickSugTopic(item: BuzzSearchForumSugItem, withTopic: Boolean) {
        val topic = item.topic ?: return
        eventParamHelper.put("word_id", item.groupId ?: 0L)
        eventParamHelper.put("raw_query", query)
        eventParamHelper.put("sug_search_id", item.sugSearchId)
        eventParamHelper.put("impr_id", item.imprId)
        // The count is read from the activity-scoped SearchViewModel, not from this fragment's own
        // view model.
        eventParamHelper.put("associate_cnt", observeCorrectRequest.count)
        AsyncEventReporter.report(BuzzEvents.ClickSugTopicEvent(eventParamHelper))
        // Navigation happens only after the click event has been queued.
        topicHelper.handleTopicClick(requireContext(), topic)
    }

    override fun onSearchQuery(query: BuzzUserInfo) {
        this.query = query.trimmedQuery
        // Shows the spinner for the request even though the pull gesture is disabled.
        getSwipeRefreshLayout()?.isRefreshing = true
        // Sends the stored trimmed value, which is the same one later reported as raw_query.
        observeSearchRequest.sendRequest(QuerySearchRequest(this.query))
    }

    /**
     * Reads no arguments; the query arrives only through onSearchQuery.
     */
    override fun initArguments() {
    }

    private val observeCorrectRequest: SearchViewModel get() = activityViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
