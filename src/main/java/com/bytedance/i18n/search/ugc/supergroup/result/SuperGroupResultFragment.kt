/*
 * Shows super-topic search suggestions for a typed query, reports when they are shown and clicked,
 * and hands a clicked topic to a selection helper. onQueryChanged stores the raw query, turns on
 * the refresh spinner and asks the fragment's own view model to search. The registered item binder
 * calls back into onShowSugTopic and onClickSugTopic. Both handlers write keys into the shared
 * eventParamHelper before dispatching, so the raw_query they report is whatever the latest
 * onQueryChanged stored. addEventParams adds fixed search type and position values, plus the trace
 * id and scene.
 */
package com.bytedance.i18n.search.ugc.supergroup.result

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bytedance.i18n.business.topic.framework.tracking.TopicClickTracker
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.BaseSearchSubFragment
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.statistics.SugClickEvent
import com.bytedance.i18n.search.statistics.SugImpressionEvent
import com.bytedance.i18n.search.ugc.pick.UgcSelectionResultHelper
import com.bytedance.i18n.search.ugc.supergroup.adapter.BuzzTopicPickSuperGroupItemBinder
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.key.UgcPassThroughKeys
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.buzz.model.QuerySearchWord
import com.ss.android.buzz.model.SearchKeyword
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

class SuperGroupResultFragment : BaseSearchSubFragment() {
    private var loadMoreEnabled = false

    /**
     * Scoped to this fragment and also returned as pagingController, so base-class paging and
     * onQueryChanged drive the same instance.
     */
    val resultViewModel: SuperGroupResultViewModel by viewModels()
    private var rawQuery = ""
    private val selectionHelper = UgcSelectionResultHelper()
    /**
     * Activity-scoped, so it is shared with other fragments of the activity; only its page is read
     * here, as associate_cnt on click.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()

    override val isSwipeEnabled: Boolean get() = loadMoreEnabled

    override val pagingController: BaseSearchViewModel get() = resultViewModel

    /**
     * With no pass-through trace params the result is an empty string, so trace_id and the click
     * event get "" rather than null.
     */
    private fun getTraceId(): String {
        val params: UgcTraceParams? = getPassThroughParam(this, UgcPassThroughKeys.traceParamsKey())
        return params?.traceId ?: ""
    }

    override fun setupSubclassUi() {
        adapter.register(
            BuzzTopicPickSuperGroupItemBinder(eventParamHelper, ::onShowSugTopic, ::onClickSugTopic)
        )
    }

    override fun onQueryChanged(query: SearchKeyword) {
        // Must be stored before the search starts so that later impression and click events report
        // this query.
        rawQuery = query.keyword
        refreshLayout?.isRefreshing = true
        resultViewModel.search(QuerySearchWord(rawQuery))
    }

    override fun addEventParams(helper: EventParamHelper) {
        helper.putString("search_type", "super_topic")
        helper.putString("trace_id", getTraceId())
        // Missing arguments and a missing "scene" key both give an empty string.
        helper.putString("scene", arguments?.getString("scene") ?: "")
        helper.putString("helo_sug_position", "post_super_topic")
    }

    // Reports the impression of a suggested topic
    private fun onShowSugTopic(item: BuzzSearchForumSugItem) {
        if (item.topic != null) {
            // A null wordId is reported as 0.
            eventParamHelper.put("word_id", item.wordId ?: 0L)
            eventParamHelper.putString("raw_query", rawQuery)
            eventParamHelper.put("sug_search_id", item.sugSearchId)
            eventParamHelper.put("impr_id", item.imprId)
            AsyncEventDispatcher.dispatch(SugImpressionEvent(eventParamHelper))
        }
    }

    // Reports the click and hands the chosen topic back to the caller
    private fun onClickSugTopic(item: BuzzSearchForumSugItem, selected: Boolean, position: Int?) {
        // A suggestion without a topic returns here, so it sends no click event and changes no
        // selection.
        val topic = item.topic ?: return
        eventParamHelper.put("word_id", item.wordId ?: 0L)
        eventParamHelper.putString("raw_query", rawQuery)
        eventParamHelper.putString("click_query", item.word, true)
        eventParamHelper.put("sug_search_id", item.sugSearchId)
        eventParamHelper.put("impr_id", item.imprId)
        // The page count comes from the activity's SearchViewModel, not from resultViewModel.
        eventParamHelper.put("associate_cnt", searchViewModel.page)
        AsyncEventDispatcher.dispatch(
            SugClickEvent(
                eventParamHelper,
                TopicClickTracker.getTopicTypeName(item.topic),
                item.topic?.id?.toString(),
                getTraceId(),
                if (item.topic?.isSimilarForum == true) 1 else 0
            )
        )
        selectionHelper.toggleTopicSelection(activity, topic, emptyList())
    }

    override fun initViews() {
    }
}
