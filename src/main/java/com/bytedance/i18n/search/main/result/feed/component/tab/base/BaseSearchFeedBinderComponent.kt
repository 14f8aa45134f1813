/*
 * Runs the feed for one search result tab. It registers the correction, person and topic card
 * binders, and on view creation it reads the search arguments, sets event parameters, installs
 * touch and pull-to-refresh listeners and observes the shared search view model and the feed
 * engine's data. Each new, retried or pulled request goes through applyQueryParams into the
 * engine's query parameters, then a refresh from offset 0, then a search page statistics event.
 * Feed results switch between the empty-state container, the error view and the list.
 * lastRefreshTime is stamped in onFeedRefresh and consumed once by sendSearchRefreshDurationEvent
 * to report the refresh duration.
 */
package com.bytedance.i18n.search.main.result.feed.component.tab.base

import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.feed.event.FeedEventReporter
import com.bytedance.i18n.android.feed.setEnableNoMoreFooterFunction
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.event.BinderRegisterEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.EmptyViewEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.ErrorViewStubEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedRefreshEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.ViewHolderBindEvent
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.adapter.pagestate.state.SearchEmptyState
import com.bytedance.i18n.search.base.adapter.pagestate.state.SearchErrorState
import com.bytedance.i18n.search.main.result.feed.FeedResultViewModel
import com.bytedance.i18n.search.main.result.feed.component.card.correct.BuzzSearchCorrectCardBinderV2
import com.bytedance.i18n.search.main.result.feed.component.card.correct.model.BuzzSearchCorrectCardModel
import com.bytedance.i18n.search.main.result.feed.component.card.person.GeneralSearchPersonCardBinderV2
import com.bytedance.i18n.search.main.result.feed.component.card.person.model.BuzzGeneralSearchPersonCardModel
import com.bytedance.i18n.search.main.result.feed.component.card.topic.GeneralSearchTopicCardBinderV2
import com.bytedance.i18n.search.main.result.feed.component.card.topic.model.BuzzGeneralSearchTopicCardModel
import com.bytedance.i18n.search.statistics.SearchPageEvent
import com.bytedance.i18n.search.statistics.SearchResultEvent
import com.bytedance.i18n.search.util.SearchModuleTypeHelper
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.buzz.BuzzSearchFlags
import com.ss.android.buzz.db.SearchHistoryDao
import com.ss.android.buzz.event.RdSearchRefreshDurationEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.FeedRefreshLayout
import com.ss.android.buzz.feed.framework.headerfooter.HeaderFooterModel
import com.ss.android.buzz.feed.service.IFeedEndCardService
import com.ss.android.buzz.model.BuzzSearchBarWord
import com.ss.android.buzz.model.KeywordSearchInfo
import com.ss.android.buzz.model.KeywordSearchParam
import com.ss.android.buzz.model.SearchHistory
import com.ss.android.buzz.model.SearchWord
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.pagestate.PageStateFactory
import com.ss.android.uilib.pagestate.PageStateListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Subclasses must supply getSearchTab. Both view models are fetched while the component is
 * constructed, so the fragment must already be attached, because requireActivity throws otherwise.
 */
abstract class BaseSearchFeedBinderComponent(fragment: FeedFragment) :
    HostFragmentComponent(fragment) {
    /**
     * Set only by initErrorView once the error stub event arrives; until then, the visibility
     * changes in observeFeedData and showErrorState do nothing.
     */
    private var errorView: View? = null
    /**
     * Holds the parent container passed to onEmptyView, not the wrapped page-state view, so
     * toggling it shows or hides the whole container.
     */
    private var pageStateView: View? = null
    /**
     * True when the latest feed data held card models; reset to false on every new search request.
     * The no-more footer reads it lazily.
     */
    private var hasResults = false
    /**
     * Elapsed-realtime stamp of the last refresh; 0 means no duration is pending, so at most one
     * duration event is sent per refresh.
     */
    private var lastRefreshTime = 0L

    /**
     * These three are filled by readArguments and copied into every query by applyQueryParams.
     */
    private var searchFrom = ""
    private var pageId = ""
    private var pageType = ""

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity, while
     * feedViewModel below is scoped to this fragment only.
     */
    private val searchViewModel = ViewModelProvider(fragment.requireActivity()).get(SearchViewModel::class.java)
    private val feedViewModel = ViewModelProvider(fragment).get(FeedResultViewModel::class.java)

    /**
     * Each binder is keyed by its model class and shares the activity-scoped searchViewModel. The
     * person and topic binders get a child EventParamHelper named after their own class.
     */
    override fun onCreate() {
        super.onCreate()
        with(fragment.feedAdapter) {
            register(
                BuzzSearchCorrectCardModel::class.java,
                BuzzSearchCorrectCardBinderV2(searchViewModel).apply { setEventContext(fragment) }
            )
            register(
                BuzzGeneralSearchPersonCardModel::class.java,
                GeneralSearchPersonCardBinderV2(
                    EventParamHelper(fragment.eventParamHelper, GeneralSearchPersonCardBinderV2::class.java.name),
                    searchViewModel
                ).apply { setEventContext(fragment) }
            )
            register(
                BuzzGeneralSearchTopicCardModel::class.java,
                GeneralSearchTopicCardBinderV2(
                    EventParamHelper(fragment.eventParamHelper, GeneralSearchTopicCardBinderV2::class.java.name),
                    searchViewModel
                ).apply { setEventContext(fragment) }
            )
        }
    }

    /**
     * Arguments are read before the listeners and observers exist, so any request they trigger
     * already carries searchFrom, pageId and pageType.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        readArguments()
        setEnterParams()
        setupListeners()
        observeViewModels()
        // The lambda is evaluated each time the footer asks, so it sees the current hasResults,
        // not the value at setup.
        fragment.feedFooter.setEnableNoMoreFooterFunction { hasResults }
    }

    private fun readArguments() {
        // "from" wins; "search_from" is only a fallback when "from" is missing or empty, and both
        // missing leaves an empty string.
        searchFrom = fragment.arguments?.getString("from") ?: ""
        if (searchFrom.isEmpty()) {
            searchFrom = fragment.arguments?.getString("search_from") ?: ""
        }
        // Bundle.getLong and getInt return 0 for missing keys, so with arguments present but no
        // "page_id", pageId becomes "0"; it stays "" only when arguments are null.
        pageId = fragment.arguments?.getLong("page_id")?.toString() ?: ""
        pageType = fragment.arguments?.getInt("page_type")?.toString() ?: ""
    }

    abstract fun getSearchTab(): String

    /**
     * enter_from becomes "vertical_immersive_viewer_search" only when search_enter_from equals
     * "vertical_immersive_viewer"; any other value, including none, gives "click_search".
     */
    open fun setEnterParams() {
        fragment.eventParamHelper.putParam("enter_from", if (fragment.eventParamHelper.getParam("search_enter_from") == "vertical_immersive_viewer") "vertical_immersive_viewer_search" else "click_search")
        fragment.eventParamHelper.putParam("enter_profile_position", "search_page")
        fragment.eventParamHelper.putParam("repost_position", "channel")
        fragment.eventParamHelper.putParam("action_position", "channel")
        fragment.eventParamHelper.putParam("luck_draw_position", "luck_draw_search")
    }

    private fun observeViewModels() {
        observeTopOrRefresh()
        observeCorrectRequest()
        observeSearchRequest()
        observeFeedData()
    }

    private fun observeTopOrRefresh() {
        fragment.lifecycleScope.c {
            // A retry first scrolls back to position 0 when the list can still scroll up; only
            // when it is already at the top does it re-run the current request. Retries after the
            // fragment is detached are dropped.
            searchViewModel.getRetryState().observe(fragment.viewLifecycleOwner) {
                if (!fragment.isAdded) return@observe
                val feedRecView: MainFeedRecViewAbs? = fragment.recyclerView
                if (feedRecView?.canScrollVertically(-1) == true) {
                    fragment.recyclerView?.scrollToPosition(0)
                } else {
                    // With no current request value, the retry does nothing.
                    searchViewModel.getSearchResults().value?.also { request ->
                        applyQueryParams(request)
                        fragment.feedEngine.refresh(0L, true)
                        reportSearchStatistics()
                    }
                }
            }
        }
    }

    private fun observeCorrectRequest() {
        fragment.lifecycleScope.c {
            searchViewModel.getInfoState().observe(fragment.viewLifecycleOwner) {
                // Only status 3 removes the leading correction card; the state's keyword is passed
                // as the search id stored in history.
                if (it.status == 3) {
                    removeCorrectItem(it.keyword)
                }
            }
        }
    }

    private fun observeSearchRequest() {
        fragment.lifecycleScope.c {
            // Null emissions are ignored. hasResults is reset before the refresh, so the no-more
            // footer stays off until new data arrives.
            searchViewModel.getSearchResults().collect { request ->
                if (request != null) {
                    hasResults = false
                    applyQueryParams(request)
                    fragment.feedEngine.refresh(0L, true)
                    reportSearchStatistics()
                }
            }
        }
    }

    private fun observeFeedData() {
        fragment.lifecycleScope.c {
            // The branch order matters: a failed refresh wins first. A failed load-more is not a
            // refresh, so it falls through to the size checks and keeps the current list.
            fragment.feedEngine.feedData.observe(fragment.viewLifecycleOwner) {
                hasResults = it.getCardModels().isNotEmpty()
                when {
                    // Failed refresh: the error view is shown, the list and load-more are cleared,
                    // a fail event is sent and an "error" duration is reported at position "0".
                    !it.getExtendStatus().isSuccess && it.getExtendStatus().isRefresh -> {
                        pageStateView?.visibility = View.GONE
                        errorView?.visibility = View.VISIBLE
                        clearResults()
                        sendSearchRefreshDurationEvent(searchFrom, "0", getSearchTab(), "error")
                    }
                    // Successful but empty: the empty-state container is shown and an "empty"
                    // duration is reported, again only if a refresh stamp is pending.
                    it.getCardModels().size == 0 -> {
                        pageStateView?.visibility = View.VISIBLE
                        errorView?.visibility = View.GONE
                        sendSearchRefreshDurationEvent(searchFrom, "0", getSearchTab(), "empty")
                    }
                    else -> {
                        pageStateView?.visibility = View.GONE
                        errorView?.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        // Every ACTION_MOVE calls triggerRefresh, so one drag can fire it many times. Returning
        // false leaves the event to the RecyclerView so scrolling still works.
        fragment.recyclerView?.setOnTouchListener { _, e ->
            if (e?.action == MotionEvent.ACTION_MOVE) {
                searchViewModel.triggerRefresh()
            }
            false
        }
        // Pull-to-refresh re-runs the current request and also sends a refresh event; with no
        // current request, nothing is sent or refreshed.
        fragment.refreshLayout?.setOnRefreshListener(object : FeedRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                searchViewModel.getSearchResults().value?.also { request ->
                    applyQueryParams(request)
                    fragment.feedEngine.refresh(0L, true)
                    reportSearchStatistics()
                    FeedEventReporter.sendRefreshEvent(null, "refresh", fragment.eventParamHelper, fragment.feedContext, fragment.feedEngine, true)
                }
            }
        })
    }

    /**
     * Shared by the failed-refresh branch and showErrorState: empties the adapter, stops load-more
     * and reports a failed search.
     */
    private fun clearResults() {
        fragment.feedAdapter.submitList(ArrayList(), true)
        fragment.feedAdapter.setLoadMoreEnabled(false)
        reportSearchFail()
    }

    private fun showErrorState() {
        // Passes an empty list to the card list of the parent fragment's tab state;
        // requireParentFragment throws if this fragment has no parent fragment.
        ClassRegistry.getService(BuzzSearchFlags::class.java, 107, 2).getTabState(fragment.requireParentFragment())?.cardList?.b(emptyList())
        clearResults()
        pageStateView?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
    }

    /**
     * The load-error path always shows the error view and reports an "error" duration, which is
     * skipped if no refresh stamp is pending.
     */
    override fun onLoadError() {
        super.onLoadError()
        showErrorState()
        sendSearchRefreshDurationEvent(searchFrom, "0", getSearchTab(), "error")
    }

    private fun reportSearchStatistics() {
        // Nothing is reported when the fragment has no event helper.
        fragment.eventParamHelper?.also {
            it.putParam("search_position", searchViewModel.getKeyword())
            it.putInt("net_work_available", if (CoreUtils.network.isAvailable()) 1 else 0)
            it.putInt("is_asr", 0)
            val searchPageEvent = SearchPageEvent(
                EventParamHelper(it, BaseSearchFeedBinderComponent::class.java.name)
            ).apply {
                keyword = searchViewModel.getUiEvents().value?.keyword
                // presetWordId is filled only when getKeyword() equals "preset_word"; otherwise it
                // is null.
                presetWordId = if (searchViewModel.getKeyword() == "preset_word") {
                    getSearchWordId()?.toString()
                } else null
            }
            sendEvent(searchPageEvent)
        }
    }

    /**
     * An out-of-range index falls back to 0. For example, with 3 words, index 5 or -1 both read
     * the first word; a missing index key also reads 0.
     */
    private fun getSearchWordId(): Long? {
        val words = fragment.arguments?.getParcelableArrayList<BuzzSearchBarWord>("search_words")
        val index = fragment.arguments?.getInt("search_words_index") ?: 0
        return CollectionUtils.getListItem(words, if (index >= 0 && index < (words?.size ?: 0)) index else 0)?.id
    }

    /**
     * offset is always "0" because every caller refreshes from the start. A request that is not a
     * KeywordSearchParam yields empty keyword and enter-type values.
     */
    open fun applyQueryParams(request: SearchWord) {
        val keywordSearchParam: KeywordSearchParam? = request as? KeywordSearchParam
        fragment.feedEngine.coreEngineParam.setQueryExtraParam("keyword", keywordSearchParam?.keyword ?: "")
        fragment.feedEngine.coreEngineParam.setQueryExtraParam("search_module_type", SearchModuleTypeHelper.getModuleType(searchViewModel.getKeyword()))
        fragment.feedEngine.coreEngineParam.setQueryExtraParam("search_pre_group_id", searchViewModel.getTimestamp().toString())
        fragment.feedEngine.coreEngineParam.setQueryExtraParam("search_tab", getSearchTab())
        fragment.feedEngine.coreEngineParam.setQueryExtraParam("search_from", searchFrom)
        fragment.feedEngine.coreEngineParam.setQueryExtraParam("offset", "0")
        fragment.feedEngine.coreEngineParam.setQueryExtraParam("page_id", pageId)
        fragment.feedEngine.coreEngineParam.setQueryExtraParam("page_type", pageType)
        fragment.feedEngine.coreEngineParam.setQueryExtraParam("search_enter_type", keywordSearchParam?.enterType ?: "")
        // Only KeywordSearchInfo requests add the origin keyword, origin search id and correction
        // level.
        if (keywordSearchParam is KeywordSearchInfo) {
            val keyword: String = searchViewModel.getUiEvents().value?.keyword ?: ""
            // Reads search_id from the engine's current extra params, which is left from the
            // previous query; when it is absent, 0L is used, so origin_search_id is sent as "0".
            val searchId: Any = CollectionUtils.getMapValue(fragment.feedEngine.coreEngineParam.extraQueryParams(), "search_id") as String? ?: 0L
            fragment.feedEngine.coreEngineParam.setQueryExtraParam("origin_keyword", keyword)
            fragment.feedEngine.coreEngineParam.setQueryExtraParam("origin_search_id", searchId.toString())
            fragment.feedEngine.coreEngineParam.setQueryExtraParam("correct_level", keywordSearchParam.getEndPos().toString())
        }
    }

    /**
     * Sends a SearchResultEvent marked "fail" with resultCount "0", through a child helper so the
     * "result" param does not leak into the fragment's helper.
     */
    private fun reportSearchFail() {
        fragment.eventParamHelper?.also {
            val helper = EventParamHelper(it, BaseSearchFeedBinderComponent::class.java.name).apply {
                putParam("result", "fail")
            }
            val searchResultEvent = SearchResultEvent(helper).apply {
                keyword = searchViewModel.getUiEvents().value?.keyword
                searchModuleType = SearchModuleTypeHelper.getModuleType(searchViewModel.getKeyword())
                searchPreGroupId = searchViewModel.getTimestamp()?.toString()
                resultCount = "0"
                networkAvailable = if (CoreUtils.network.isAvailable()) 1 else 0
            }
            sendEvent(searchResultEvent)
        }
    }

    /**
     * Inflates the page-state layout directly into the parent (attached to root), keeps the parent
     * as pageStateView and binds a white empty state to it.
     */
    private fun initPageStateForLayout(parent: ViewGroup) {
        val layoutId = PageStateFactory.getLayoutResId()
        LayoutInflater.from(fragment.context).inflate(layoutId, parent, true)
        this.pageStateView = parent
        val pageStateView = PageStateFactory.wrapView(parent)
        pageStateView.contentView.setBackgroundColor(Color.WHITE)
        PageStateFactory.bind(SearchEmptyState(), pageStateView)
    }

    /**
     * Only the first adapter item is examined. When it is a correction card and searchId is
     * non-empty, a history row is written and the cell is removed from the engine; any exception
     * is logged instead of thrown.
     */
    private fun removeCorrectItem(searchId: String?) {
        try {
            CollectionUtils.getListItem(fragment.feedAdapter.items, 0)?.let { item ->
                if (ClassRegistry.getService(BuzzSearchFlags::class.java, 107, 2).isCorrectCard(item) && !searchId.isNullOrEmpty()) {
                    val searchHistory = SearchHistory(searchId, System.currentTimeMillis())
                    // Launched in GlobalScope on the background dispatcher, so the insert is not
                    // tied to the fragment's lifecycle; its own failures are logged separately.
                    GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
                        try {
                            ClassRegistry.getService(SearchHistoryDao::class.java, 320, 1).insert(searchHistory)
                        } catch (e: Exception) {
                            CoreUtils.logger.logException(e, true)
                        }
                    }
                    (item as? JigsawCellModel)?.let { cell ->
                        fragment.feedEngine.removeItems(mutableListOf(cell))
                    }
                }
            }
        } catch (e: Exception) {
            CoreUtils.logger.logException(e, true)
        }
    }

    /**
     * Appends the end-card binder to the binders being registered for this feed.
     */
    override fun onRegisterBinders(model: BinderRegisterEvent) {
        val endCardBinder = ClassRegistry.getService(IFeedEndCardService::class.java, 167, 2).createEndCardBinder(fragment)
        model.binders.add(endCardBinder)
    }

    override fun onErrorViewStub(model: ErrorViewStubEvent) {
        super.onErrorViewStub(model)
        initErrorView(model.viewStub)
    }

    /**
     * The scroll to top happens before the base refresh runs, and the duration stamp is taken
     * after it.
     */
    override fun onFeedRefresh(model: FeedRefreshEvent) {
        if (model.scrollToTop) {
            fragment.recyclerView?.scrollToPosition(0)
        }
        super.onFeedRefresh(model)
        lastRefreshTime = SystemClock.elapsedRealtime()
    }

    /**
     * Each bind adds a one-shot pre-draw listener, so RefreshDurationReporter runs once, just
     * before the item view next draws, and then removes itself.
     */
    override fun onViewHolderBind(model: ViewHolderBindEvent) {
        super.onViewHolderBind(model)
        val holder = model.viewHolder
        val position = model.position
        val view = holder.itemView
        val runnable = RefreshDurationReporter(this, position, model)
        OneShotPreDrawListener.add(view, runnable)
    }

    override fun onEmptyView(model: EmptyViewEvent) {
        super.onEmptyView(model)
        // The container is cast to ViewGroup; a container of any other type throws
        // ClassCastException here.
        initPageStateForLayout(model.container as ViewGroup)
    }

    /**
     * A null stub is ignored. ViewStub.inflate can only succeed once per stub, so this expects a
     * single error-stub event per view.
     */
    private fun initErrorView(errorView: ViewStub?) {
        if (errorView == null) return
        errorView.layoutResource = PageStateFactory.getLayoutResId()
        this.errorView = errorView.inflate()
        val pageStateView = PageStateFactory.wrapView(this.errorView!!)
        pageStateView.contentView.setBackgroundColor(Color.WHITE)
        // Network availability is captured when the error view is inflated, not when it is later
        // shown.
        PageStateFactory.bind(SearchErrorState(CoreUtils.network.isAvailable()), pageStateView, object : PageStateListener {
            override fun onRetry() {
                this@BaseSearchFeedBinderComponent.errorView?.visibility = View.GONE
                reloadFromRequest()
            }
        })
        // The error view starts hidden; observeFeedData, showErrorState and the retry callback
        // control it after that.
        this.errorView?.visibility = View.GONE
    }

    /**
     * Same reload as the other triggers, but it clears the list first and, unlike clearResults,
     * sends no fail event.
     */
    private fun reloadFromRequest() {
        fragment.feedAdapter.submitList(ArrayList(), true)
        fragment.feedAdapter.setLoadMoreEnabled(false)
        searchViewModel.getSearchResults().value?.also { request ->
            applyQueryParams(request)
            fragment.feedEngine.refresh(0L, true)
            reportSearchStatistics()
        }
    }

    // Reports the refresh duration once the bound item is about to be drawn.
    private class RefreshDurationReporter(
        private val component: BaseSearchFeedBinderComponent,
        private val position: Int,
        private val model: ViewHolderBindEvent
    ) : Runnable {
        override fun run() {
            // Reports only if a refresh stamp is pending, the bound position equals the stored
            // report position and the item is not a header or footer. For example, params.position
            // "2" matches only the bind at position 2; after that the stamp is 0, so later binds
            // send nothing.
            component.feedViewModel.reportParams?.also { params ->
                if (component.lastRefreshTime > 0 && position.toString() == params.position &&
                    model.item !is HeaderFooterModel) {
                    component.sendSearchRefreshDurationEvent(params.searchFrom, params.position, params.searchTab, params.result, params.extra, params.duration1, params.duration2, params.duration3, params.duration4, params.duration5, params.duration6, params.duration7)
                }
            }
        }
    }

    /**
     * The extra durations are passed through unchanged, and all default to 0 for the "error" and
     * "empty" calls.
     */
    private fun sendSearchRefreshDurationEvent(
        searchFrom: String,
        position: String,
        searchTab: String,
        result: String,
        extra: String = "",
        duration1: Long = 0,
        duration2: Long = 0,
        duration3: Long = 0,
        duration4: Long = 0,
        duration5: Long = 0,
        duration6: Long = 0,
        duration7: Long = 0
    ) {
        // Example: lastRefreshTime 1000 and now 1350 send a duration of 350, then the stamp resets
        // to 0, so a second call before the next refresh sends nothing.
        if (lastRefreshTime > 0) {
            val duration: Long = SystemClock.elapsedRealtime() - lastRefreshTime
            sendEvent(RdSearchRefreshDurationEvent(searchFrom, position, searchTab, result, extra, duration, duration1, duration2, duration3, duration4, duration5, duration6, duration7))
            lastRefreshTime = 0
        }
    }
}
