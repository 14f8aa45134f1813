/*
 * Shows topic results inside the search result screen. The search request lives in a view model
 * built from a tab info view model that is shared with the parent fragment. The presenter,
 * argument setup, extra binders and event observing all reach that view model through
 * observeCorrectRequest, so a subclass can swap it in one place. initArguments copies request
 * params from the arguments. startObserving tags each async event with search params before
 * posting it on the event bus.
 */
package com.bytedance.i18n.search.search.main.result.topic

import androidx.fragment.app.viewModels
import com.bytedance.i18n.search.search.base.BaseSearchFragment
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.search.base.result.SearchTabInfoViewModel
import com.bytedance.i18n.search.search.main.result.ForumSearchResultViewModel
import com.bytedance.i18n.search.search.main.result.SearchResultViewModel
import com.bytedance.i18n.search.search.main.result.topic.adapter.BuzzPortraitRouterViewBinder
import com.bytedance.i18n.search.search.main.result.topic.adapter.BuzzWallViewBinder
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.bean.passthrough.getTraceParams
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.setOpenUrlParamsAndPosition
import com.ss.android.buzz.event.setParamsAndPosition
import com.ss.android.framework.statistic.params.EventParamHelper

open class TopicSearchResultFragment : BaseSearchFragment() {
    private val useTopicPage = true


    /**
     * Scoped to the parent fragment when there is one, so this tab reads the same search id, query
     * and source as its sibling tabs. Without a parent it falls back to its own scope.
     */
    private val tabInfoViewModel by viewModels<SearchTabInfoViewModel>(ownerProducer = {
        parentFragment ?: this
    }
    )

    override fun isRefreshEnabled(): Boolean {
        // useTopicPage is a constant true, so refresh is always enabled.
        return useTopicPage
    }

    private var topicStyle = 0

    override fun getPresenter(): BaseSearchViewModel {
        return observeCorrectRequest()
    }

    /**
     * A forum-type result view model seeded with the search id, query and source held in
     * tabInfoViewModel.
     */
    private val resultViewModel: SearchResultViewModel by viewModels {
        ForumSearchResultViewModel(
            tabInfoViewModel.searchId,
            "forum",
            tabInfoViewModel.query,
            tabInfoViewModel.searchFrom
        )
    }

    override fun startObserving() {
        super.startObserving()
        observeCorrectRequest().asyncEventLiveData.observe(this) {
            val data = it.value
            // Events with a null value are dropped. The rest get the search position, the topic
            // search type and the ad log trace id, which is null when getTraceParams returns null.
            data?.run {
                setExtraParams(
                    mapOf(
                        Pair(
                            "search_position",
                            viewModel.searchPosition
                        ),
                        Pair("search_type", "topic"),
                        Pair(
                            "trace_id",
                            requireActivity().getTraceParams(
                                PassThroughHelper.AD_LOG.traceKey()
                            )
                                ?.traceId
                        ),
                    )
                )
                // Click and open-url events also carry the search page's event params
                when (this) {
                    is BuzzEvents.BuzzClickEvent -> {
                        setParamsAndPosition(
                            eventParamHelper
                        )
                    }
                    is BuzzEvents.OpenUrlEvent -> setOpenUrlParamsAndPosition(
                        eventParamHelper
                    )
                }
                // Posted only after the params are attached, so subscribers see them.
                BuzzEventBus.post(this)
            }
        }
    }

    override fun setupExtra() {
        adapter.addEvalBinder(
            binder = BuzzPortraitRouterViewBinder(
                searchViewModel = observeCorrectRequest(),
                eventParamHelper = eventParamHelper
            )
        )
        adapter.addEvalBinder(
            binder = BuzzWallViewBinder(
                searchViewModel = observeCorrectRequest()
            )
        )
    }

    override fun initArguments() {
        topicStyle = arguments?.getInt("topic_style", 0) ?: 0
        val traceId = arguments?.getString("trace_id", "null in TopicSearchResultFragment")
            ?: "null in TopicSearchResultFragment"
        // Missing keys become "0" here. With no arguments at all, each of these three values
        // becomes the string "null".
        val aladdinId = arguments?.getLong("aladdin_id", 0).toString()
        val lastPageId = arguments?.getLong("page_id").toString()
        val lastPageType = arguments?.getInt("page_type").toString()
        // Prefers "from" and falls back to "search_from" when it is empty. For example, from ""
        // and search_from "home" give "home". No arguments gives "".
        val searchFrom = arguments?.getString("from", "")?.ifEmpty {
            arguments?.getString("search_from", "")
        }.orEmpty()

        observeCorrectRequest().apply {
            setRequestParams(
                searchFrom = searchFrom,
                traceId = traceId,
                lastPageId = lastPageId,
                lastPageType = lastPageType,
                aladdinId = aladdinId
            )
        }
    }

    override fun addEventParams(helper: EventParamHelper) {
        helper.apply {
            put("search_type", "topic")
            put("enter_profile_position", "search_page")
            put("topic_click_position", "search_topic")
            put("category_name", "495")
        }
    }

    open fun observeCorrectRequest(): SearchResultViewModel {
        return resultViewModel
    }

    /**
     * Returns topicStyle, which is 0 until initArguments runs or when topic_style is absent.
     */
    fun observeSearchRequest(): Int {
        return topicStyle
    }
}
