/*
 * Shows topic search results inside a topic-picking flow. Launch arguments are read once and
 * handed to a fragment-scoped TopicViewModel, which also serves as the base class's presenter.
 * Each query from the base search flow stores its topic text, turns on the refresh spinner and
 * asks that view model to fetch. Topic and super-group rows share the same show and click
 * callbacks: these report events through eventParamHelper, and a click then opens the topic
 * through UgcTopicHelper together with the topics already selected.
 */
package com.bytedance.i18n.search.search.ugc.topic.result

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.search.base.BaseSearchFragment
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.search.ugc.helper.UgcTopicHelper
import com.bytedance.i18n.search.search.ugc.supergroup.binder.SuperGroupItemBinder
import com.bytedance.i18n.search.search.ugc.topic.binder.TopicItemBinder
import com.ss.android.article.ugc.bean.keys.UgcBeanKeys
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.event.BuzzSearchEvent
import com.ss.android.buzz.model.BuzzUserInfo
import com.ss.android.buzz.model.SearchRequest
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * 选择话题页的搜索结果页
 */
open class TopicSelectResultFragment : BaseSearchFragment() {

    /**
     * Filled by initArguments from the fragment arguments. These defaults stay in place when no
     * arguments were supplied.
     */
    private var challengeSongId = 0L
    private var isRefreshEnabledFlag = false
    private var isSearchEnabled = false
    private var searchFrom = ""
    private var challengeEffectIds = ""

    private var traceId = ""
    /**
     * Topics already chosen, read from "selected_topics" (empty when missing). They go to both the
     * view model and tryEnterTopicActivity.
     */
    private var selectedTopics = listOf<BuzzTopic>()
    /**
     * Latest topic text set by onSearchQuery. Click events are reported only while it is not
     * blank.
     */
    private var query: String = ""

    private val topicHelper = UgcTopicHelper()

    /**
     * Returns the same fragment-scoped TopicViewModel as observeCorrectRequest, so the base class
     * and this fragment drive one instance.
     */
    override fun getPresenter(): BaseSearchViewModel {
        return observeCorrectRequest()
    }

    override fun setupExtra() {
        // Both binders take the same two callbacks, so topic rows and super-group rows report
        // identical show and click events.
        adapter.register(TopicItemBinder(eventParamHelper, ::onShowSugTopic, ::onClickSugTopic))
        adapter.register(SuperGroupItemBinder(eventParamHelper, ::onShowSugTopic, ::onClickSugTopic))
    }

    override fun initArguments() {
        arguments?.run {
            // "from" wins. "search_from" is read only when "from" is absent or empty.
            searchFrom = getString("from") ?: ""
            if (searchFrom.isEmpty()) {
                searchFrom = getString("search_from") ?: ""
            }
            challengeSongId = getLong("ugc_challenge_song_id", 0L)
            challengeEffectIds = getString("ugc_challenge_effect_ids", "")
            traceId = getString("trace_id", "null in BuzzSearchFragment")
            selectedTopics = getParcelableArrayList("selected_topics") ?: emptyList()
            observeCorrectRequest().initTopics(selectedTopics)
        }
        val loadingText = resources.getString(R.string.topic_search_related)

        // Runs even when arguments is null, in which case it receives the field defaults.
        observeCorrectRequest().initArguments(
            registerBinders(), challengeSongId, challengeEffectIds,
            searchFrom, traceId, observeSearchRequest(), loadingText,
            resources.getString(R.string.topic_search_related)
        )
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Every time the fragment becomes visible again, the previous results are cleared before
        // any new query.
        if (visible) {
            clearList()
        }
    }

    override fun isCorrectRequestEnabled(): Boolean {
        return isSearchEnabled
    }

    override fun isViewAlive(): Boolean {
        return !isViewDestroyed
    }

    override fun onSearchQuery(query: BuzzUserInfo) {
        // The query text comes from the topic field of the received BuzzUserInfo.
        this.query = query.topic
        refreshLayout?.isRefreshing = true
        observeCorrectRequest().getRequestAndFetchData(SearchRequest(this.query))
    }

    override fun isRefreshEnabled() = isRefreshEnabledFlag

    open fun onShowSugTopic(data: BuzzSearchForumSugItem) {
        // If the helper is null, nothing is reported. A suggestion without a topic reports word_id
        // 0.
        val eventParamHelper = eventParamHelper
        eventParamHelper?.apply {
            put("word_id", data.topic?.id ?: 0L)
            put("sug_search_id", data.sugId)
            put("impr_id", data.imprId)
            AsyncEventReporter.report(BuzzSearchEvent.SugTopicShow(this))
        }
    }

    override fun addEventParams(helper: EventParamHelper) {
        helper.put("search_tab", "ugc_topic")
        helper.put("search_type", "topic")
        helper.put(
            "trace_id",
            PassThroughHelper.getTraceParams(this, UgcBeanKeys.Scene.UGC)?.getSafeTraceId() ?: ""
        )
        helper.put("scene", arguments?.getString("scene") ?: "")
        helper.put("helo_sug_position", "post_topic")
    }

    open fun onClickSugTopic(data: BuzzSearchForumSugItem, isSysRecommend: Boolean) {
        // Clicks on items with a null topic do nothing. A blank query skips only the report, and
        // navigation still happens.
        data.topic?.let {
            if (query.isNotBlank()) {
                eventParamHelper?.apply {
                    put("word_id", it.id)
                    // The count comes from the activity-scoped SearchViewModel, which is shared
                    // with the host activity.
                    put("associate_cnt", observeQueryChanges().querySize)
                    put("impr_id", data.imprId)
                    put("raw_query", query)
                    put("sug_search_id", data.sugId)
                    AsyncEventReporter.report(BuzzSearchEvent.SugTopicClick(this))
                }
            }

            topicHelper.tryEnterTopicActivity(activity, it, selectedTopics)
        }
    }

    /**
     * Scoped to this fragment, so each fragment instance gets its own TopicViewModel.
     */
    private val topicViewModel by viewModels<TopicViewModel>()

    open fun observeCorrectRequest(): TopicViewModel = topicViewModel

    private val searchViewModel by activityViewModels<SearchViewModel>()

    private fun observeQueryChanges() = searchViewModel

    open fun observeSearchRequest(): Int {
        return 1
    }

    private fun registerBinders(): Int {
        return 0
    }
}
