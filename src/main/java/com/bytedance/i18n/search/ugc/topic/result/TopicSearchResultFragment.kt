/*
 * Shows topic search results so a user can pick topics, turning launch arguments into fields that
 * initViews hands to ForumTopicResultHandler, which runs a search on every query change. Result
 * rows come from the adapter binders registered in setupSubclassUi, and they call back into
 * onShowSugTopic and onClickSugTopic. Those callbacks put values into the shared event parameters,
 * dispatch impression or click events, and toggle the topic through UgcSelectionResultHelper along
 * with the shared SearchViewModel's hasMore flag. An impression manager follows the fragment
 * lifecycle: it is resumed in onResume, then paused and reported in onPause. The "see more" row
 * opens a latest-topic list and feeds the returned item back through onTopicSelected.
 */
package com.bytedance.i18n.search.ugc.topic.result

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.bytedance.i18n.android.impression.service.AndroidServiceKey
import com.bytedance.i18n.business.topic.framework.tracking.TopicClickTracker
import com.bytedance.i18n.search.SearchBaseFragment
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.BaseSearchSubFragment
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.main.sug.SugImpressionListener
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.statistics.SugClickEvent
import com.bytedance.i18n.search.statistics.SugImpressionEvent
import com.bytedance.i18n.search.ugc.pick.UgcSelectionResultHelper
import com.bytedance.i18n.search.ugc.supergroup.adapter.BuzzTopicPickSuperGroupItemBinder
import com.bytedance.i18n.search.ugc.topic.adapter.LatestTitleBinder
import com.bytedance.i18n.search.ugc.topic.adapter.LatestTopicItemBinder
import com.bytedance.i18n.search.ugc.topic.adapter.TopicHintBinder
import com.bytedance.i18n.search.ugc.topic.adapter.TopicSugAdapterItem
import com.bytedance.i18n.search.ugc.topic.model.TopicSelectParams
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.router.SmartRouter
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.key.UgcPassThroughKeys
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.model.SearchKeyword
import com.ss.android.buzz.model.SuggestionSearchWord
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.withEventParams
import com.ss.android.uilib.base.page.result.startActivityAsync
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.launch
import world.social.group.video.share.R

open class TopicSearchResultFragment : BaseSearchSubFragment() {
    companion object {}

    /**
     * These fields are filled from the fragment arguments in initViews; when there are no
     * arguments they keep the defaults shown here.
     */
    private var challengeSongId: Long = 0L
    private var needSimilarForum: Int = 0
    private var topicLengthToastEnable: Boolean = false
    private var hasMore: Boolean = false
    private var collectEnabled: Boolean = false
    private var selectedTopics: List<BuzzTopic> = emptyList()
    private var sourceFrom: String = ""
    private var challengeEffectIds: String = ""
    private var traceId: String = ""
    private var query: String = ""
    private val selectionHelper = UgcSelectionResultHelper()
    /**
     * Subclasses may override this; the hint and latest-title binders get a true flag only while
     * it equals this default value.
     */
    open val pageType: String = "topic_select_result_new"

    open val topicViewModel: ForumTopicResultHandler by viewModels()

    // Shared with the activity when requested, otherwise with the fragment hosting the search page
    private val searchViewModel: SearchViewModel by viewModels(ownerProducer = {
        val args = arguments
        if (args != null && args.getBoolean("view_model_store_is_activity")) {
            // When the else branch finds no SearchBaseFragment parent, or that parent has no
            // parent of its own, the activity is used instead.
            requireActivity()
        } else {
            (parentFragment as? SearchBaseFragment)?.parentFragment ?: requireActivity()
        }
    })

    /**
     * Exposed to the base class through pendingRunnable.
     */
    private val scrollToTopRunnable = Runnable {
        recyclerView?.scrollToPosition(0)
    }

    /**
     * One manager collects impressions for this fragment's whole lifetime; sugTracker wraps it for
     * the binders that report row impressions.
     */
    private val impressionManager =
        ServiceManager.getService(AndroidServiceKey::class.java, 636, 2).newImpressionManager()
    private val sugTracker = SugImpressionParams(impressionManager, SugImpressionListener())

    override val isSwipeEnabled: Boolean get() {
        return hasMore
    }

    override val isCollectEnabled: Boolean get() {
        return collectEnabled
    }

    override val pendingRunnable: Runnable get() {
        return scrollToTopRunnable
    }

    override val pagingController: BaseSearchViewModel get() {
        return topicViewModel
    }

    /**
     * Hidden fragments skip UI updates, and onHiddenChanged empties the list when the fragment is
     * hidden.
     */
    override fun canUpdateUi(): Boolean {
        return !isHidden
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // -1 as an ARGB int is opaque white.
        refreshLayout?.setBackgroundColor(-1)
    }

    override fun onResume() {
        super.onResume()
        impressionManager.resumeImpressions()
    }

    /**
     * Impressions are paused first so the packed set is final, then reported with the current
     * event parameters; nothing is reported when the fragment is detached from its activity.
     */
    override fun onPause() {
        super.onPause()
        impressionManager.pauseImpressions()
        activity?.let { currentActivity ->
            ServiceManager.getService(AndroidServiceKey::class.java, 636, 2).getImpressionReporter()
                .report(currentActivity, impressionManager.packImpressions(), getEventParamHelper())
        }
    }

    /**
     * Sends the current query and search settings to the latest-topic list, waits for that
     * screen's result inside a coroutine, and treats a returned item as a selection. If no intent
     * can be built, the click does nothing.
     */
    fun onClickLatestTitleSeeMore() {
        val routeBuilder = SmartRouter.buildRoute(activity, "//search/latest_topic_list")
            .withEventParams(getEventParamHelper())
        val bundle = Bundle()
        bundle.putParcelable(
            "topic_select_params",
            TopicSelectParams(
                query, "forum", forumType(), collectLatestWord(), "", sourceFrom,
                challengeSongId, challengeEffectIds, traceId, needSimilarForum, 1
            )
        )
        val intent = routeBuilder.a(bundle).buildIntent()
        if (intent != null) {
            launch {
                val result = this@TopicSearchResultFragment.startActivityAsync(intent).await()
                // -1 is Activity.RESULT_OK
                if (-1 == result.resultCode && result.data != null) {
                    // The returned extra shares its key with the topic list in the arguments, but
                    // here it holds a single BuzzSearchForumSugItem.
                    val item = result.data?.getParcelableExtra<BuzzSearchForumSugItem>("selected_topics")
                    if (item != null) {
                        onTopicSelected(item)
                    }
                }
            }
        }
    }

    /**
     * "from" falls back to "search_from" when it is missing or empty. The same selectedTopics list
     * is handed to the view model, so both refer to one list.
     */
    override fun initViews() {
        val args = arguments
        if (args != null) {
            sourceFrom = args.getString("from") ?: ""
            if (sourceFrom.isEmpty()) {
                sourceFrom = args.getString("search_from") ?: ""
            }
            challengeSongId = args.getLong("ugc_challenge_song_id", 0L)
            challengeEffectIds = args.getString("ugc_challenge_effect_ids", "")
            traceId = args.getString("trace_id", "null in BuzzSearchFragment")
            selectedTopics = args.getParcelableArrayList<BuzzTopic>("selected_topics") ?: emptyList()
            topicViewModel.topics = selectedTopics
            topicLengthToastEnable = args.getBoolean("topic_length_toast_enable")
            needSimilarForum = args.getInt("need_similar_forum", 0)
        }
        val relatedTitle = resources.getString(R.string.topic_search_related)
        val relatedLabel = resources.getString(R.string.topic_search_related)
        topicViewModel.updateSearchParams(
            forumType(), challengeSongId, challengeEffectIds, sourceFrom, traceId,
            collectLatestWord(), relatedTitle, relatedLabel, needSimilarForum
        )
    }

    /**
     * All three topic row binders route to the same two callbacks, so overriding onShowSugTopic or
     * onClickSugTopic changes the behaviour of every one of them.
     */
    override fun setupSubclassUi() {
        getAdapter().register(TopicSugAdapterItem(getEventParamHelper(), sugTracker, ::onShowSugTopic, ::onClickSugTopic))
        getAdapter().register(BuzzTopicPickSuperGroupItemBinder(getEventParamHelper(), ::onShowSugTopic, ::onClickSugTopic))
        getAdapter().register(LatestTopicItemBinder(getEventParamHelper(), sugTracker, ::onShowSugTopic, ::onClickSugTopic))
        getAdapter().register(TopicHintBinder(pageType == "topic_select_result_new"))
        getAdapter().register(LatestTitleBinder(::onClickLatestTitleSeeMore, pageType == "topic_select_result_new"))
    }

    /**
     * Clearing on hide pairs with canUpdateUi, which blocks updates while the fragment is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            clearRecycler()
        }
    }

    /**
     * Used for items coming back from the latest-topic list; unlike onClickSugTopic it reports no
     * click event. Items without a topic are ignored.
     */
    open fun onTopicSelected(data: BuzzSearchForumSugItem) {
        val topic = data.topic
        if (topic != null) {
            selectionHelper.toggleTopicSelection(activity, topic, selectedTopics, searchViewModel.hasMore)
        }
    }

    /**
     * The search always starts before the length check, so the early return below only skips the
     * toast. For example, with a limit of 20 a 25-character query shows the toast once and sets
     * the shared hasMore to true, after which later queries skip the check. A missing or zero
     * limit never toasts.
     */
    override fun onQueryChanged(searchKeyword: SearchKeyword) {
        query = searchKeyword.keyword
        refreshLayout?.isRefreshing = true
        topicViewModel.search(SuggestionSearchWord(query))
        if (topicLengthToastEnable && searchViewModel.hasMore != true) {
            val limit = arguments?.getInt("topic_length_toast_limit") ?: 0
            if (limit <= 0) {
                return
            }
            if (query.length > limit) {
                ToastUtils.showResource(R.string.topic_length_limit_toast, 1)
                searchViewModel.hasMore = true
            }
        }
    }

    /**
     * Writes the item's ids into the shared event parameters, so later events sent through the
     * same helper also carry them. A missing topic id becomes 0, and an empty description is sent
     * as null.
     */
    open fun onShowSugTopic(data: BuzzSearchForumSugItem) {
        val eventParamHelper = getEventParamHelper()
        if (eventParamHelper != null) {
            eventParamHelper.put("word_id", data.topic?.id ?: 0L)
            eventParamHelper.put("sug_search_id", data.sugSearchId)
            eventParamHelper.put("impr_id", data.imprId)
            eventParamHelper.put("module_type", data.moduleType)
            val topicId = data.topic?.id?.toString()
            val sugDescription = if (!data.topic?.sugDescription.isNullOrEmpty()) data.topic?.sugDescription else null
            AsyncEventDispatcher.dispatch(
                SugImpressionEvent(
                    eventParamHelper, traceId, topicId, data.moduleType, sugDescription,
                    data.topic?.name, data.sugText, data.sugRank,
                    eventParamHelper.getParam("click_type")
                )
            )
        }
    }

    /**
     * Sends a click event only for a non-blank query. isSimilarForum is sent as 1 or 0, with null
     * counting as 0.
     */
    fun reportSugClick(data: BuzzSearchForumSugItem) {
        if (query.isNotBlank()) {
            val eventParamHelper = getEventParamHelper()
            if (eventParamHelper != null) {
                eventParamHelper.put("sug_search_id", data.sugSearchId)
                val topicType = TopicClickTracker.getTopicTypeName(data.topic)
                val topicId = data.topic?.id?.toString()
                val similarForum = if (data.topic?.isSimilarForum == true) 1 else 0
                val sugDescription = if (!data.topic?.sugDescription.isNullOrEmpty()) data.topic?.sugDescription else null
                AsyncEventDispatcher.dispatch(
                    SugClickEvent(
                        eventParamHelper, topicType, topicId, traceId, similarForum, data.moduleType,
                        sugDescription, data.topic?.name, data.sugText, data.sugRank,
                        eventParamHelper.getParam("click_type")
                    )
                )
            }
        }
    }

    /**
     * search_tab and search_enter_from are set only when they are absent, so values already
     * present win, while search_type is always overwritten. trace_id here comes from the
     * pass-through trace params, not from the traceId argument field.
     */
    override fun addEventParams(eventParamHelper: EventParamHelper) {
        if (eventParamHelper.getParam("search_tab") == null) {
            eventParamHelper.put("search_tab", "ugc_topic")
        }
        eventParamHelper.put("search_type", "topic")
        val ugcTraceParams: UgcTraceParams? = getPassThroughParam(UgcPassThroughKeys.traceParamsKey())
        eventParamHelper.put("trace_id", ugcTraceParams?.traceId ?: "")
        eventParamHelper.put("scene", arguments?.getString("scene") ?: "")
        val clickType = arguments?.getString("click_type")
        if (clickType != null) {
            eventParamHelper.put("click_type", clickType)
        }
        if (eventParamHelper.getParam("search_enter_from") == null) {
            eventParamHelper.put("search_enter_from", arguments?.getString("search_enter_from") ?: "")
        }
    }

    /**
     * Reports the click before toggling the selection, and passes the row position on to the
     * helper; items without a topic do nothing.
     */
    open fun onClickSugTopic(data: BuzzSearchForumSugItem, isChecked: Boolean, position: Int?) {
        val topic = data.topic
        if (topic != null) {
            reportSugClick(data)
            selectionHelper.toggleTopicSelection(activity, topic, selectedTopics, searchViewModel.hasMore, position)
        }
    }

    /**
     * This constant goes into both the view model's search parameters and the see-more request.
     */
    private fun forumType(): Int {
        return 0
    }

    /**
     * Subclasses can override this value; like forumType, it is passed to both updateSearchParams
     * and the see-more TopicSelectParams.
     */
    open fun collectLatestWord(): Int {
        return 1
    }
}
