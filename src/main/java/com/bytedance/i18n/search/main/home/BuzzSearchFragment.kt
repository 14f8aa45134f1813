/*
 * Shows the search home list (preset words, hot and trending words, guesses and history) in a
 * RecyclerView driven by a multi-type adapter. onViewCreated runs a fixed order: read arguments
 * and the activity intent, set up the list, attach the touch listener, observe results, then
 * request preset words and trends. Everything drawn comes through homeViewModel.mergedResult, and
 * each emission replaces the adapter items and dispatches a diff. The word-level binders send
 * clicks through searchWordSelect to the activity-scoped SearchViewModel, and guess words reload
 * each time that view model's request flow emits.
 */
package com.bytedance.i18n.search.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.home.adapter.BuzzSearchGuessBinder
import com.bytedance.i18n.search.main.home.adapter.BuzzSearchHistoryBinder
import com.bytedance.i18n.search.main.home.adapter.BuzzSearchPresetWordBinder
import com.bytedance.i18n.search.main.home.adapter.BuzzSearchTrendsDataItemBinder
import com.bytedance.i18n.search.main.home.adapter.BuzzSearchTrendsHeaderBinder
import com.bytedance.i18n.search.main.home.adapter.BuzzSearchTrendsMoreItemBinder
import com.bytedance.i18n.search.main.home.adapter.BuzzSearchWordBinder
import com.bytedance.i18n.search.model.GuessSearchResult
import com.bytedance.i18n.search.model.HistoryWordsItem
import com.bytedance.i18n.search.model.HotWordItem
import com.bytedance.i18n.search.model.PresetWord
import com.bytedance.i18n.search.model.TrendsDataItem
import com.bytedance.i18n.search.model.TrendsFooterItem
import com.bytedance.i18n.search.model.TrendsHeaderItem
import com.bytedance.i18n.search.model.WordSelectParam
import com.bytedance.i18n.search.setting.ISearchSettings
import com.ss.android.buzz.BuzzExperimentSettings
import com.ss.android.buzz.action.PageVisibleAction
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.model.BuzzSearchBarWord
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.helper.PageHelper
import kotlinx.android.synthetic.main.search_home_fragment.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class BuzzSearchFragment : BuzzBaseFragment() {

    /**
     * readIntent overwrites this with the title extra or an empty string, so "Trending" survives
     * only when the host activity has no intent.
     */
    private var searchTitle = "Trending"

    /**
     * Preset words from the intent; stays null when the extra is absent.
     */
    private var searchWords: List<BuzzSearchBarWord>? = null

    /**
     * Index into searchWords, clamped by readIntent to 0 when out of range; the preset binder
     * reads it through presetWordPosition.
     */
    private var selectedIndex: Int = 0

    /**
     * Filled from the intent only while still null, so the first word read is kept.
     */
    private var currentWord: String? = null

    /**
     * Scoped to the host activity, so this instance outlives the fragment's view.
     */
    private val searchViewModel by activityViewModels<SearchViewModel>()

    private val homeViewModel by viewModels<HomeViewModel>()

    /**
     * 列表对象
     */
    private val adapter = SafeMultiTypeAdapter()

    /**
     * 对比，刷新用
     */
    private val contentAdapter = HomeDiffCallback()

    /**
     * String form of the page_id argument; a missing key reads as 0 and gives "0", and with no
     * arguments at all it stays empty.
     */
    private var pageId = ""

    private var pageType = ""

    private var traceId = "null in BuzzSearchFragment"

    /**
     * Consumed by firstBind, which reports true exactly once.
     */
    private var isFirstBind = true

    /**
     * Holds the pending delayed visibility dispatch so a new visibility change can cancel it.
     */
    private var pageVisibleJob: Job? = null

    private fun initData() {
        updatePresetWord()
        loadTrends()
    }

    private fun setupTouchListener() {
        // Each move event during a drag calls triggerRefresh, so one drag can trigger many calls;
        // returning false lets the RecyclerView still handle the touch and scroll.
        recycler_view.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_MOVE) {
                searchViewModel.triggerRefresh()
            }
            false
        }
    }

    private fun observeSearchResults() {

        homeViewModel.mergedResult.observe(
            viewLifecycleOwner,
            Observer {
                it?.let { result ->
                    val needScrollToTop = !recycler_view.canScrollVertically(-1)
                    adapter.items = result
                    // The diff callback gets the new list and its computed changes are dispatched
                    // to the adapter; with the item animator set to null these apply without
                    // animation.
                    contentAdapter.update(result).calculateDiff().dispatchUpdatesTo(adapter)
                    if (needScrollToTop) {
                        recycler_view.scrollToPosition(0)
                    }
                }
            }
        )

        // Started here so guess loading is bound to the same view lifecycle as the result
        // observer.
        observeSettingsFlow()
    }

    private fun readArguments() {
        arguments?.let {
            traceId = it.getString("trace_id", "null in BuzzSearchFragment")
            pageId = it.getLong("page_id").toString()
            pageType = it.getInt("page_type").toString()
        }

        // Runs after the arguments so the intent's preset-word state is in place before initData
        // uses it.
        readIntent()
    }

    private fun setupRecyclerView() {
        recycler_view.layoutManager = LinearLayoutManager(context)
        // Binders are registered before the adapter is attached to the RecyclerView.
        registerItemBinders()
        recycler_view.itemAnimator = null
        recycler_view.adapter = adapter
    }

    private fun observeSettingsFlow() {
        // Guess words load only when both the guess-search experiment and the trends config are
        // enabled; otherwise the request flow is never collected.
        if (!ClassRegistry.require(BuzzExperimentSettings::class.java, 576, 2).isGuessSearchEnabled()
            || !ClassRegistry.require(PKTrendsService::class.java, 125, 2).getTrendsConfig().isEnabled()
        ) {
            return
        }
        // launchWhenStarted pauses collection while the view is below STARTED, and the view
        // lifecycle scope cancels it when the view is destroyed; the "from" argument is reread on
        // each emission.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            searchViewModel.searchRequestFlow().collect {
                val from = arguments?.getString("from") ?: ""
                homeViewModel.loadGuessWords(traceId, pageId, pageType, from)
            }
        }
    }

    private fun updatePresetWord() {
        if (SettingsManager.obtain(ISearchSettings::class).getSearchPresetWord().isEnabled()) {
            // The range check also covers a null list, since its size then counts as 0 and no
            // index passes.
            selectedIndex.takeIf { it >= 0 && it < (searchWords?.size ?: 0) }?.let {
                searchWords?.let { lists ->
                    lists.forEach { item ->
                        if (StringUtils.isEmpty(item.word)) return
                    }
                }
                homeViewModel.presetWord.postValue(
                    PresetWord(
                        searchTitle,
                        searchWords
                    )
                )
            }
        }
    }

    private fun loadTrends() {
        // Hot words load only when the show_trends argument is true and both the trends service
        // and the search trends setting are enabled.
        if (arguments?.getBoolean("show_trends") == true
            && ClassRegistry.require(PKTrendsService::class.java, 125, 2).getTrendsConfig()
                .isEnabled()
            && SettingsManager.obtain(ISearchSettings::class).getSearchTrendsConfig().isEnabled()
        ) {
            homeViewModel.loadHotWords(traceId)
        }
    }

    private fun readIntent() {
        activity?.intent?.let {
            searchTitle = it.getStringExtra("search_word_title") ?: ""
            searchWords = it.getParcelableArrayListExtra("search_words")

            val currentIndex = it.getIntExtra("search_words_index", 0)
            // Example: index 5 with three words, a negative index, or a null list all fall back to
            // 0.
            val index =
                if (currentIndex < 0 || currentIndex >= (searchWords?.size ?: 0)) 0 else currentIndex

            // The view model and selectedIndex receive the same clamped index.
            homeViewModel.setPresetWordIndex(index)
            selectedIndex = index
            if (currentWord == null) {
                currentWord = searchWords?.getOrNull(index)?.word
            }
        }
    }

    /**
     * Adds no parameters of its own to the event helper.
     */
    override fun fillEventParams(helper: EventParamHelper) {
    }

    private fun registerItemBinders() {
        adapter.register(
            HotWordItem::class.java,
            BuzzSearchWordBinder(
                ::searchWordSelect,
                arguments?.getString("search_position"),
                PageHelper.getActionDispatcher(this)
            )
        )

        adapter.register(
            TrendsHeaderItem::class.java,
            BuzzSearchTrendsHeaderBinder { getTrendsCount() }
        )

        // A child helper carrying the show and click positions that the trends data binder
        // reports.
        val trendsDataHelper =
            EventParamHelper(eventParamHelper, BuzzSearchTrendsDataItemBinder::class.java.name)
                .apply {
                    put(
                        "helo_trends_show_position",
                        "search_all_page"
                    )
                    put(
                        "helo_trends_click_position",
                        "search_all_page"
                    )
                    put("topic_click_position", "search_all_page")
                }
        adapter.register(
            TrendsDataItem::class.java,
            BuzzSearchTrendsDataItemBinder(
                trendsDataHelper,
                ::searchWordSelect
            )
        )

        // Child helper adding only the position of entering the full trends list.
        val trendsMoreHelper =
            EventParamHelper(eventParamHelper, BuzzSearchTrendsMoreItemBinder::class.java.name)
                .apply {
                    put(
                        "enter_trends_list_position",
                        "search_all_page"
                    )
                }
        adapter.register(
            TrendsFooterItem::class.java,
            BuzzSearchTrendsMoreItemBinder(trendsMoreHelper)
        )

        adapter.register(
            GuessSearchResult::class.java,
            BuzzSearchGuessBinder(
                helper = eventParamHelper,
                onWordClicked = ::searchWordSelect,
                searchPosition = arguments?.getString("search_position")
            )
        )

        adapter.register(
            HistoryWordsItem::class.java,
            BuzzSearchHistoryBinder(
                ::searchWordSelect,
                arguments?.getString("search_position"),
                PageHelper.getActionDispatcher(this)
            )
        )

        // The preset binder pulls its state through these callbacks: selection index, a one-shot
        // first-bind flag and the filter animation.
        adapter.register(
            PresetWord::class.java,
            BuzzSearchPresetWordBinder(
                filter = ::presetWordAnimation,
                onWordClicked = ::searchWordSelect,
                checkFirstBinding = ::firstBind,
                getSelectedPosition = ::presetWordPosition
            )
        )
    }

    private fun getTrendsCount(): Int {
        return homeViewModel.trendsCount
    }

    private fun presetWordPosition(): Int {
        return selectedIndex
    }

    private fun firstBind(): Boolean {
        // Reads then clears the flag, so only the first call returns true.
        val result = isFirstBind
        if (result) {
            isFirstBind = false
        }
        return result
    }

    private fun searchWordSelect(param: WordSelectParam) {
        searchViewModel.postSearchParam(param)
    }

    private fun presetWordAnimation(
        timeOffsetX: Float,
        timeOffsetY: Float,
        radius: Float,
        distance: Float,
        update: () -> Unit
    ) {
        // Does nothing when the view model has no searchFilter.
        searchViewModel.searchFilter?.animate(timeOffsetX, timeOffsetY, radius, distance, update)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must precede initData, since loadTrends uses traceId and updatePresetWord uses the words
        // and index that readArguments sets.
        readArguments()
        setupRecyclerView()
        setupTouchListener()
        observeSearchResults()
        initData()
    }

    override fun onVisibilityChanged(visible: Boolean, onCreate: Boolean) {
        super.onVisibilityChanged(visible, onCreate)
        // Cancelling first means quick show/hide toggles leave at most one pending dispatch.
        pageVisibleJob?.cancel()
        if (visible) {
            // Runs 300 ms after the fragment becomes visible, in the lifecycle scope; hiding the
            // fragment before then cancels it.
            pageVisibleJob = lifecycleScope.launch {
                delay(300)
                // The safe call skips the dispatch when this fragment has no action dispatcher.
                PageHelper.getActionDispatcher(this@BuzzSearchFragment)?.dispatch(PageVisibleAction())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.search_home_fragment, container, false)
    }

    override fun onDestroyView() {
        // Only delegates to the base class.
        super.onDestroyView()
    }
}
