/*
 * Serves one search-result tab: it turns the search request shared through the activity's
 * SearchViewModel into feed query parameters, refreshes the feed, and picks between the list,
 * empty and error layouts from the feed's card data. A request can be applied from the shared
 * request flow, pull-to-refresh, the retry tap or a tap while already at the top; each of these
 * runs applyRequest, then refresh from offset zero, then reportSearchEvent. hasFeedItems is shared
 * state, written by the observers and read through the provider registered in init. A
 * SearchResetAction clears results and shows the error layout.
 */
package com.bytedance.i18n.search.search.main.result.feed.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.action.ActionListener as ActionCallback
import com.bytedance.i18n.android.feed.FeedReporter
import com.bytedance.i18n.android.feed.FeedStateHelper
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCardItem
import com.bytedance.i18n.business.service.feed.lifecycle.SearchResetAction
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.BuzzFeedContract
import com.ss.android.buzz.BuzzFeedService
import com.ss.android.buzz.db.CorrectItemDao
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.model.CorrectItem
import com.ss.android.buzz.model.CorrectedSearchRequest
import com.bytedance.i18n.search.search.model.SearchRequest
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.utils.DimensUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import world.social.group.video.share.R

abstract class BuzzBaseSearchFeedFragment : FeedFragment(), BuzzFeedContract {

    private lateinit var errorLayout: ViewGroup
    private lateinit var refreshView: SwipeRefreshLayoutCustom
    /**
     * Reset to false when a new request arrives and recomputed from each card-data emission; read
     * lazily by the content provider registered in init.
     */
    private var hasFeedItems = false
    private lateinit var feedRecyclerView: MainFeedRecViewAbs
    private lateinit var emptyLayout: ViewGroup

    private val searchViewModel by activityViewModels<SearchViewModel>()

    /**
     * These three hold empty strings until readSearchArgs fills them; applyRequest copies them
     * into every query.
     */
    private var searchFrom = ""
    private var pageId = ""
    private var pageType = ""

    init {
        // The lambda reads the field on each call, so it sees later updates rather than the value
        // at construction.
        FeedStateHelper.setHasContentProvider(feedConfig) { hasFeedItems }
    }

    override fun scrollToTopOrRefresh() {
        if (!isAdded()) {
            return
        }

        // Scroll to top first if not at top
        if (feedRecyclerView.canScrollVertically(-1)) {
            // canScrollVertically(-1) is true when the list is not at the top, so this tap only
            // jumps up and does not reload.
            feedRecyclerView.scrollToPosition(0)
        } else {
            // Already at top - reload the current search
            searchViewModel.searchRequestFlow().value?.let { request ->
                applyRequest(request)
                // Nothing happens when no request has been set yet.
                feedViewModel.refresh(0L, true)
                reportSearchEvent()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered per fragment instance; resetSearchState touches views bound in onViewCreated.
        actionCenter.register(SearchResetAction::class.java, object : ActionCallback<SearchResetAction> {
            override fun onAction(action: SearchResetAction) {
                resetSearchState()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are read first so searchFrom, pageId and pageType are set before any observer
        // below can call applyRequest.
        readSearchArgs()
        super.onViewCreated(view, savedInstanceState)
        feedRecyclerView = view.findViewById(R.id.feed_list)
        emptyLayout = view.findViewById(R.id.empty_layout)
        errorLayout = view.findViewById(R.id.error_layout)
        // Views are bound before the observers and listeners below are registered, since all of
        // them use these views.
        refreshView = view.findViewById(R.id.article_list_refresh_layout)

        addSearchEventParams()
        setupErrorLayout()
        observeSearchRequest()
        observeCorrectRequest()
        observeFeedState()
        setupListeners()
    }

    /**
     * Search tab sent with the query; each subclass specifies its tab type.
     */
    abstract fun getCoreEngineParam(): String

    private fun observeSearchRequest() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Null emissions are skipped; each non-null request starts a fresh first-page load.
            searchViewModel.searchRequestFlow().collect {
                it?.let { request ->
                    hasFeedItems = false
                    applyRequest(request)
                    feedViewModel.refresh(0L, true)
                    reportSearchEvent()
                }
            }
        }
    }

    private fun observeCorrectRequest() {
        lifecycleScope.launchWhenCreated {
            searchViewModel.stateEvent().observe(viewLifecycleOwner, Observer { state ->
                if (state.type == 3) {
                    // Only state events of type 3 lead to removal; their keyword is passed through
                    // unchanged.
                    removeCorrectItem(state.keyword)
                }
            })
        }
    }

    private fun observeFeedState() {
        feedViewModel.cardData().observe(viewLifecycleOwner, Observer { state ->
            hasFeedItems = state.cardModels.isNotEmpty()
            // The error layout is shown only once loading has finished with an error;
            // clearFeedList also drops any stale cards.
            if (!state.extendStatus.isLoading() && state.extendStatus.isError()) {
                emptyLayout.visibility = View.GONE
                errorLayout.visibility = View.VISIBLE
                clearFeedList()
            } else {
                if (state.cardModels.size == 0) {
                    emptyLayout.visibility = View.VISIBLE
                    // Falls back to a string resource when the status gives no hint text.
                    val emptyText = if (state.extendStatus.emptyHint().isNotEmpty()) {
                        state.extendStatus.emptyHint()
                    } else {
                        resources.getString(R.string.qj)
                    }
                    emptyLayout.findViewById<TextView>(R.id.empty_text).text = emptyText
                } else {
                    emptyLayout.visibility = View.GONE
                }

                errorLayout.visibility = View.GONE
            }
        })
    }

    private fun clearFeedList() {
        adapter.setItems(ArrayList(), true)
        // The feed view model's has-more flag is set to false together with emptying the adapter.
        feedViewModel.setHasMore(false)
    }

    private fun setupListeners() {
        // Returning false leaves the event to the RecyclerView so scrolling still works; every
        // ACTION_MOVE calls triggerRefresh, so one drag can call it many times.
        feedRecyclerView.setOnTouchListener { _, event ->
            if (event != null && event.action == MotionEvent.ACTION_MOVE) {
                searchViewModel.triggerRefresh()
            }

            false
        }
        refreshView.setOnRefreshListener {
            searchViewModel.searchRequestFlow().value?.let { request ->
                applyRequest(request)
                feedViewModel.refresh(0L, true)
                reportSearchEvent()
                FeedReporter.Reporter.report(null, "refresh", eventParamHelper)
            }
            // Runs even when no request exists, refreshing with whatever query params are already
            // set.
            feedViewModel.refresh(0L, true)
        }
    }

    private fun setupErrorLayout() {
        val inflater = LayoutInflater.from(context)
        // Inflating with errorLayout as root attaches the layout, which the retry_text lookup
        // below depends on.
        inflater.inflate(R.layout.l8, errorLayout)
        errorLayout.findViewById<TextView>(R.id.retry_text).setOnClickListener {
            errorLayout.visibility = View.GONE
            reloadSearch()
        }
    }

    private fun reloadSearch() {
        // The list is emptied first so old results are not visible while the reload runs.
        clearFeedList()
        searchViewModel.searchRequestFlow().value?.let { request ->
            applyRequest(request)
            feedViewModel.refresh(0L, true)
            reportSearchEvent()
        }
    }

    /**
     * Open so subclasses can change the fixed parameters that later go out with each search event.
     */
    open fun addSearchEventParams() {
        eventParamHelper.put("enter_from", "click_search")
        eventParamHelper.put("enter_profile_position", "search_page")
        eventParamHelper.put("repost_position", "channel")
        eventParamHelper.put("action_position", "channel")
        eventParamHelper.put("luck_draw_position", "luck_draw_search")
    }

    private fun readSearchArgs() {
        // "from" wins over "search_from"; both missing gives an empty string.
        searchFrom = arguments?.getString("from") ?: ""
        if (searchFrom.isEmpty()) {
            searchFrom = arguments?.getString("search_from") ?: ""
        }

        // With arguments present but the key missing, getLong gives 0, so pageId becomes "0"; only
        // null arguments give "". pageType behaves the same.
        pageId = arguments?.getLong("page_id")?.toString() ?: ""
        pageType = arguments?.getInt("page_type")?.toString() ?: ""
    }

    private fun reportSearchEvent() {
        eventParamHelper?.let { helper ->
            helper.put("search_position", searchViewModel.searchPosition)
            // Network availability is sent as 1 or 0 and is read at each report.
            helper.putInt("net_work_available", if (NetworkUtils.isNetworkAvailable(activity)) 1 else 0)
            helper.putInt("is_asr", 0)
        }
        // The event carries a new EventParamHelper built from the shared helper with the "search"
        // label.
        BuzzEventBus.post(BuzzEvents.SearchEvent(EventParamHelper(eventParamHelper, "search")))
    }

    private fun resetSearchState() {
        val feedService = ServiceLocator.get(BuzzFeedService::class.java)
        // requireParentFragment throws when this fragment has no parent fragment; that is not
        // caught here.
        val holder = feedService.tabResultHolder(requireParentFragment())
        holder?.resultData()?.setValue(emptyList<Any>())

        clearFeedList()
        emptyLayout.visibility = View.GONE
        // After a reset the error layout, not the empty layout, is left visible.
        errorLayout.visibility = View.VISIBLE
    }

    private fun removeCorrectItem(correctText: String?) {
        try {
            // Only the first adapter item is checked as a correction card.
            val item = DimensUtils.safeGet(adapter.items(), 0)
            if (item != null && ServiceLocator.get(BuzzFeedService::class.java).isCorrectItem(item) &&
                correctText != null && correctText.isNotEmpty()
            ) {
                // Stores the keyword with the current time in milliseconds.
                val value = CorrectItem(correctText, System.currentTimeMillis())
                // The insert runs on the shared thread-pool dispatcher in GlobalScope, so it is
                // not tied to this fragment's lifecycle; failures are reported.
                GlobalScope.launch(ThreadPoolHelper.dispatcher()) {
                    try {
                        ServiceLocator.get(CorrectItemDao::class.java).insert(value)
                    } catch (e: Exception) {
                        ExceptionReporter.report(e)
                    }
                }

                // The keyword is stored for any correction card, but only a JigsawCardItem is
                // removed from the feed.
                if (item is JigsawCardItem) {
                    feedViewModel.removeItems(mutableListOf(item))
                }
            }
        } catch (e: Exception) {
            // Reports anything thrown by the lookup or the removal.
            ExceptionReporter.report(e)
        }
    }

    /**
     * Open so subclasses can add parameters. Every call rewrites the same seven parameters, with
     * offset always "0"; a null keyword or position becomes "".
     */
    open fun applyRequest(request: SearchRequest) {
        val keywordSearchRequest = request as? SearchRequest
        feedViewModel.queryParams.setQueryExtraParam("keyword", keywordSearchRequest?.keyword ?: "")
        feedViewModel.queryParams.setQueryExtraParam("search_tab", getCoreEngineParam())
        feedViewModel.queryParams.setQueryExtraParam("search_from", searchFrom)
        feedViewModel.queryParams.setQueryExtraParam("offset", "0")
        feedViewModel.queryParams.setQueryExtraParam("page_id", pageId)
        feedViewModel.queryParams.setQueryExtraParam("page_type", pageType)
        feedViewModel.queryParams.setQueryExtraParam("search_enter_type", keywordSearchRequest?.position ?: "")
        if (keywordSearchRequest is CorrectedSearchRequest) {
            val text = searchViewModel.inputTextFlow().value.text
            // Uses a search_id already in the query params from an earlier load; when absent it
            // defaults to 0L, sent as "0".
            val searchId: Any = feedViewModel.queryParams.extraQueryParams()["search_id"] ?: 0L

            // For corrected requests, the original typed text comes from the input flow, not from
            // the request.
            feedViewModel.queryParams.setQueryExtraParam("origin_keyword", text)
            feedViewModel.queryParams.setQueryExtraParam("origin_search_id", searchId.toString())
            feedViewModel.queryParams.setQueryExtraParam("correct_level", keywordSearchRequest.correctType.toString())
        }
    }
}
