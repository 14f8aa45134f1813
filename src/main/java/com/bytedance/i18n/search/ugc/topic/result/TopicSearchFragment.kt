/*
 * A topic-picking search screen. `initViews` reads launch arguments into fields and passes them to
 * the `TopicResultHandler` view model, and each query change starts a suggestion search there. Two
 * adapter binders render results and call back into `onShowSugTopic` and `onClickSugTopic`, which
 * log events through the shared `eventParamHelper` and hand selection to
 * `UgcSelectionResultHelper`. A `SearchViewModel`, scoped to the activity or a grandparent
 * fragment, carries a `hasMore` flag that gates the query-length toast and is passed on to
 * selection toggling. The impression manager is resumed in `onResume`, then paused and reported in
 * `onPause`.
 */
package com.bytedance.i18n.search.ugc.topic.result

import android.widget.Toast
import androidx.fragment.app.viewModels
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
import com.bytedance.i18n.search.ugc.topic.adapter.TopicSugAdapterItem
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.android.impression.service.AndroidServiceKey
import com.ss.android.article.ugc.bean.key.UgcPassThroughKeys
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.model.SearchKeyword
import com.ss.android.buzz.model.SuggestionSearchWord
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

open class TopicSearchFragment : BaseSearchSubFragment() {

    /**
     * Subclasses can override this to send a different scene value into `updateSearchParams`.
     */
    open val searchScene: Int get() = 1

    override val isSwipeEnabled: Boolean get() = hasMore
    override val isCollectEnabled: Boolean get() = isLoading
    /**
     * `onHiddenChanged` also clears the list when hiding, so a hidden fragment shows no stale
     * results.
     */
    override fun canUpdateUi(): Boolean = !isHidden
    override val pendingRunnable: Runnable? get() = scrollToTopRunnable
    /**
     * Paging goes through the same handler returned by `collectLatestWord`, so a subclass override
     * changes both searching and paging.
     */
    override val pagingController: BaseSearchViewModel get() = collectLatestWord()

    private var isLoading = false
    private var hasMore = false
    private var topicLengthToastEnabled = false
    private var fromPage = ""
    private var challengeSongId: Long = 0
    private var challengeEffectIds: String = ""
    private var traceId: String = ""
    private var rawQuery: String = ""
    private var selectedTopics: List<BuzzTopic> = listOf()

    private val topicViewModelProvider by viewModels<com.bytedance.i18n.search.ugc.topic.result.TopicResultHandler>()
    /**
     * The owner decides which screens share this model's `hasMore` flag. A missing argument or
     * missing bundle means the activity. Otherwise the owner is the parent's parent, falling back
     * to the activity when the parent is not a `SearchBaseFragment` or has no parent.
     */
    private val searchViewModelProvider by viewModels<SearchViewModel>(ownerProducer = {
        val useActivityStore = arguments?.getBoolean("view_model_store_is_activity") ?: true
        if (useActivityStore) {
            this@TopicSearchFragment.requireActivity()
        } else {
            (this@TopicSearchFragment.parentFragment as? com.bytedance.i18n.search.SearchBaseFragment)?.parentFragment
                    ?: this@TopicSearchFragment.requireActivity()
        }
    })

    override fun setupSubclassUi() {
        // Both binders route impressions and clicks to the same two handlers below.
        adapter.register(TopicSugAdapterItem(
                statisticParam = eventParamHelper,
                sugPresenter = sugPresenter,
                showSugWord = ::onShowSugTopic,
                clickSugWord = ::onClickSugTopic))
        adapter.register(BuzzTopicPickSuperGroupItemBinder(
                eventParamHelper = eventParamHelper,
                onShowSugTopic = ::onShowSugTopic,
                onClickTopic = ::onClickSugTopic))
    }

    override fun initViews() {
        arguments?.let {
            fromPage = it.getString("from") ?: ""
            // "from" wins. "search_from" is read only when "from" is absent or empty, and both
            // missing leaves an empty string.
            if (fromPage.isEmpty()) {
                fromPage = it.getString("search_from") ?: ""
            }

            challengeSongId = it.getLong("ugc_challenge_song_id", 0)
            challengeEffectIds = it.getString("ugc_challenge_effect_ids", "")
            traceId = it.getString("trace_id", "null in BuzzSearchFragment")
            selectedTopics = it.getParcelableArrayList("selected_topics") ?: listOf()
            // The view model receives the same list that is later passed to
            // `toggleTopicSelection`.
            collectLatestWord().topics = selectedTopics

            topicLengthToastEnabled = it.getBoolean("topic_length_toast_enable")
        }


        // The hint text and `rq` both come from the same string resource.
        val hintTxt = resources.getString(R.string.biq)
        val rq = resources.getString(R.string.biq)
        // `need_similar_forum` falls back to 0 both when the key is missing and when there are no
        // arguments.
        collectLatestWord().updateSearchParams(searchType(), challengeSongId, challengeEffectIds, fromPage, traceId,
                searchScene, hintTxt, rq, arguments?.getInt("need_similar_forum", 0) ?: 0)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            clearRecycler()
        }
    }

    override fun onQueryChanged(query: SearchKeyword) {
        rawQuery = query.keyword
        // The refresh spinner is turned on before the search is fired.
        refreshLayout?.isRefreshing = true
        collectLatestWord().search(SuggestionSearchWord(rawQuery))
        // The toast shows at most once per shared `SearchViewModel`, because `hasMore` is set true
        // after showing. For example, with a limit of 20, a 21-character query toasts, and later
        // long queries stay silent. The search has already started, so the early return below only
        // skips the toast.
        if (topicLengthToastEnabled && observeClickEvents().hasMore != true) {
            val limit = arguments?.getInt("topic_length_toast_limit") ?: 0

            // A missing or non-positive limit turns the length check off.
            if (limit <= 0) {
                return
            }
            if (rawQuery.length > limit) {
                ToastUtils.showResource(R.string.aug, Toast.LENGTH_LONG)
                observeClickEvents().hasMore = true
            }
        }
    }

    override fun addEventParams(helper: EventParamHelper) {
        // An existing "search_tab" is kept, so a value set earlier takes precedence.
        if (helper.get("search_tab") == null) {
            helper.put("search_tab", "ugc_topic")
        }
        helper.put("search_type", "topic")
        // This trace id comes from pass-through params, not from the `traceId` field read in
        // `initViews`.
        val traceParams = com.ss.android.article.ugc.bean.passthrough.getPassThroughParam(this, UgcPassThroughKeys.traceParamsKey())
        helper.put("trace_id", traceParams?.traceId ?: "")
        helper.put("scene", arguments?.getString("scene") ?: "")
        helper.put("helo_sug_position", arguments?.getString("helo_sug_position") ?: "post_topic")
        arguments?.getString("click_type")?.let {
            helper.put("click_type", it)
        }
        // As with "search_tab", an existing "search_enter_from" is not overwritten.
        if (helper.get("search_enter_from") == null) {
            helper.put("search_enter_from", arguments?.getString("search_enter_from") ?: "")
        }
    }

    fun logTopicClick(topic: BuzzTopic, data: BuzzSearchForumSugItem) {
        // Clicks made while the query is blank are not logged at all.
        if (rawQuery.isNotBlank()) {
            // These keys are written into the shared helper, so they remain on it for later events
            // until overwritten.
            eventParamHelper?.let { param ->
                param.put("word_id", topic.id)
                // The `page` value of the shared `SearchViewModel` is logged as `associate_cnt`.
                param.put("associate_cnt", observeClickEvents().page)
                param.put("impr_id", data.imprId)
                param.put("raw_query", rawQuery)
                param.put("click_query", data.word, true)
                param.put("sug_search_id", data.sugSearchId)

                AsyncEventDispatcher.dispatch(SugClickEvent(
                        eventParams = param,
                        topicType = TopicClickTracker.getTopicTypeName(topic),
                        topicId = topic.id.toString(),
                        traceId = traceId,
                        similarForum = if (topic.isSimilarForum) 1 else 0,
                        clickType = param.get("click_type")
                ))

            }
        }
    }

    open fun onShowSugTopic(data: BuzzSearchForumSugItem) {
        eventParamHelper?.let { param ->
            param.put("word_id", data.topic?.id ?: 0L)
            param.put("sug_search_id", data.sugSearchId)
            param.put("impr_id", data.imprId)
            AsyncEventDispatcher.dispatch(SugImpressionEvent(
                    eventParams = param,
                    traceId = traceId,
                    topicId = data.topic?.id?.toString(),
                    clickType = param.get("click_type")
            ))
        }
    }

    open fun onClickSugTopic(data: BuzzSearchForumSugItem, isSelected: Boolean, position: Int?) {
        // Items without a topic are ignored entirely: no click log and no selection toggle.
        val topic = data.topic ?: return
        logTopicClick(topic, data)

        // Toggling gets the selected list from arguments and the current shared `hasMore` flag.
        searchState.toggleTopicSelection(activity, topic,
                selectedTopics, observeClickEvents().hasMore, position)
    }

    private val scrollToTopRunnable = Runnable {
        recyclerView?.scrollToPosition(0)
    }

    private val searchState = UgcSelectionResultHelper()

    /**
     * The same service lookup is repeated in `onPause` to obtain the reporter.
     */
    private val impressionHelper =
            ClassRegistry.getService(AndroidServiceKey::class.java, 636, 2).newImpressionManager()

    /**
     * This must stay below `impressionHelper`, because property initializers run in declaration
     * order and this one reads that field.
     */
    private val sugPresenter = SugImpressionParams(
            impressionHelper, SugImpressionListener())

    override fun onResume() {
        super.onResume()
        impressionHelper.resumeImpressions()
    }

    override fun onPause() {
        super.onPause()
        // Impressions are paused first, then packed and reported. The report is skipped when the
        // fragment has no activity.
        impressionHelper.pauseImpressions()
        activity?.let {
            ClassRegistry.getService(AndroidServiceKey::class.java, 636, 2)
                    .getImpressionReporter()
                    .report(it, impressionHelper.packImpressions(), eventParamHelper)
        }
    }

    /**
     * Returns the shared `SearchViewModel`. It registers no observer itself.
     */
    private fun observeClickEvents() = searchViewModelProvider

    private fun searchType(): Int {
        // Always 0; it is the search type passed to `updateSearchParams`.
        return 0
    }

    /**
     * Open so a subclass can substitute its handler; every handler access in this class goes
     * through here.
     */
    open fun collectLatestWord(): TopicResultHandler = topicViewModelProvider

}
