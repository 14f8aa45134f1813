/*
 * Shows the search home page: a RecyclerView list of sections built from preset search words,
 * locally stored search words, hot words and trends. onViewCreated reads the launch arguments and
 * intent extras, registers one binder per section type, starts observing the data sources and then
 * fills the master item list. Each section object is created once and updated in place when its
 * data arrives. The observer then either redraws that section's row or rebuilds the adapter list
 * without empty sections. Binders call back into this fragment, which forwards word selection and
 * preset animations to the activity-scoped SearchViewModel.
 */
package com.bytedance.i18n.search.search.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.search.main.home.adapter.HotWordsBinder
import com.bytedance.i18n.search.search.main.home.adapter.PresetWordsBinder
import com.bytedance.i18n.search.search.main.home.adapter.SearchWordsBinder
import com.bytedance.i18n.search.search.main.home.adapter.TrendsBinder
import com.bytedance.i18n.search.search.model.HotWordsSection
import com.bytedance.i18n.search.search.model.PresetWordsSection
import com.bytedance.i18n.search.search.model.SearchWordsSection
import com.bytedance.i18n.search.search.model.SectionItem
import com.bytedance.i18n.search.search.model.TrendsSection
import com.bytedance.i18n.search.search.model.WordSelectParam
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.db.IBuzzLocalDbService
import com.ss.android.buzz.model.BuzzSearchBarWord
import com.ss.android.buzz.model.CorrectItem
import com.ss.android.framework.statistic.params.EventParamHelper
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import kotlinx.android.synthetic.main.yb.*
import world.social.group.video.share.R

class MainSearchHomeFragment : BuzzAbsFragment() {

    /**
     * Scoped to the activity, so the search bar and other screens of the same activity see the
     * same instance; the home model below belongs to this fragment alone.
     */
    private val searchViewModelDelegate = activityViewModels<SearchViewModel>()
    private val homeViewModelDelegate = viewModels<HomeViewModel>()

    private val adapter = AccountSwitchAdapter()

    private var pageId = ""
    private var pageType = ""
    private var searchWordTitle = "Trending"
    private var searchWord: String? = null
    private var presetWordIndex = 0
    /**
     * Passed to loadHotWords and loadTrends; it keeps this default text when the arguments carry
     * no trace id.
     */
    var traceId = "null in BuzzSearchFragment"
    private var isFirstBind = true

    /**
     * Master list in display order, including sections that may still be empty; the adapter only
     * ever receives a filtered copy of it.
     */
    private val items = ArrayList<SectionItem>()
    /**
     * Section objects are single long-lived instances mutated by the observers, so contains and
     * indexOf in the adapter find them by identity.
     */
    private val searchWordsSection = SearchWordsSection(emptyList())
    private val hotWordsSection = HotWordsSection(BuzzHotWordsDataV2())
    private val trendsSection = TrendsSection()

    private fun getSearchViewModel() = searchViewModelDelegate.value
    private fun getHomeViewModel() = homeViewModelDelegate.value

    override fun fillEventParams(helper: EventParamHelper) {
        // This page adds no event params of its own.
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.yb, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        setupRecyclerView()
        setupTouchListener()
        observeData()
        initItems()
    }

    private fun readArguments() {
        arguments?.run {
            traceId = getString("trace_id", "null in BuzzSearchFragment")
            // A missing page_id or page_type becomes "0", because Bundle getLong and getInt
            // default to zero.
            pageId = getLong("page_id").toString()
            pageType = getInt("page_type").toString()
        }
        readIntentExtras()
    }

    private fun setupRecyclerView() {
        recycler_view.layoutManager = LinearLayoutManager(context)
        // Binders must be registered before the adapter is attached, because the adapter is given
        // every section type it will meet here.
        registerBinders()

        recycler_view.adapter = adapter
    }

    private fun registerBinders() {
        adapter.register(SearchWordsSection::class.java, SearchWordsBinder(::searchWordSelect))
        adapter.register(HotWordsSection::class.java, HotWordsBinder(eventParamHelper, ::searchWordSelect))
        adapter.register(TrendsSection::class.java, TrendsBinder(eventParamHelper, ::searchWordSelect))
        adapter.register(PresetWordsSection::class.java, PresetWordsBinder(::presetWordAnimation,
                ::searchWordSelect, ::firstBind, ::presetWordPosition))

    }

    private fun observeData() {
        // If the local database service or its query throws, the section is left empty, so
        // refreshAdapterItems keeps it out of the list.
        try {
            ServiceLocator.getService(IBuzzLocalDbService::class.java).allSearchWords()
                    .observe(viewLifecycleOwner, Observer<List<CorrectItem>> { list ->
                        searchWordsSection.setSearchWords(list)
                        // A single-row redraw is enough only when the section is already shown and
                        // still has words; otherwise the list is rebuilt so the section appears or
                        // disappears.
                        if (adapter.items.contains(searchWordsSection) && searchWordsSection.getSearchWords().isNotEmpty()) {
                            val index = items.indexOf(searchWordsSection)
                            adapter.notifyItemChanged(index)
                        } else {
                            refreshAdapterItems()
                        }
                    })
        } catch (e: Exception) {
            searchWordsSection.setSearchWords(emptyList())
        }

        getHomeViewModel().getHotWordsData().observe(viewLifecycleOwner, Observer<BuzzHotWordsDataV2> { hotWordsData ->
            hotWordsSection.setHotWords(hotWordsData)
            if (adapter.items.contains(hotWordsSection)) {
                val index = adapter.items.indexOf(hotWordsSection)
                adapter.notifyItemChanged(index)
            } else {
                refreshAdapterItems()
            }
        })

        getHomeViewModel().getTrendsSection().observe(viewLifecycleOwner, Observer<SectionItem> { item ->
            onTrendsUpdated(item)
        })
    }

    private fun initItems() {
        // Call order fixes display order: preset words (when shown), stored search words, hot
        // words, then trends.
        addSearchWordsSection()
        items.add(searchWordsSection)
        addHotWordsSection()
        addTrendsSection()
    }

    private fun addSearchWordsSection() {
        // Both checks must hold: the config is enabled and the index lies inside the preset list.
        // For example, 3 words with index 2 passes, while a null list counts as size 0 and fails.
        if (BuzzSettings.instance.presetSearchWordsConfig().getConfig()?.isEnabled() == true
                && ((getHomeViewModel().getPresetWords()?.size ?: 0).run {
                    presetWordIndex in 0 until this
                })) {
            // Preset words are shown only when every word has text.
            getHomeViewModel().getPresetWords()?.apply {
                // This return exits addSearchWordsSection itself, not just the lambda, so one
                // blank word skips the whole preset section.
                forEach { if (StringUtils.isEmpty(it.getWord())) return }
            }
            items.add(PresetWordsSection(searchWordTitle, getHomeViewModel().getPresetWords()))
        }
    }

    private fun addHotWordsSection() {
        items.add(hotWordsSection)
        // The section is added before loading starts, so it is already in items when the hot-words
        // observer runs.
        getHomeViewModel().loadHotWords(traceId)
    }

    /**
     * Preset sections are never filtered out; only empty search-word, hot-word and trend sections
     * are dropped from the copy.
     */
    private fun refreshAdapterItems() {
        val oldItems: MutableList<Any> = mutableListOf()
        oldItems.addAll(items)
        // Sections without content are left out of the adapter.
        items.forEach {
            if (it is SearchWordsSection && it.getSearchWords().isEmpty()) {
                oldItems.remove(it)
            } else if (it is HotWordsSection
                    && it.getHotWords().getPrimaryHotWords().isNullOrEmpty()
                    && it.getHotWords().getSecondaryHotWords().isNullOrEmpty()) {
                oldItems.remove(it)
            } else if (it is TrendsSection &&
                    (it.getBuzzTrendsDataV2() == null || it.getBuzzTrendsDataV2()!!.getOnlineTrends().isNullOrEmpty())) {
                oldItems.remove(it)
            }
        }
        // The adapter gets a fresh list each time, and notifyDataSetChanged redraws every row.
        adapter.items = oldItems
        adapter.notifyDataSetChanged()
    }

    private fun setupTouchListener() {
        // Every MOVE event in a drag reports a scroll, so onHomeListScroll may run many times per
        // gesture.
        recycler_view.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_MOVE) {
                getSearchViewModel().onHomeListScroll()
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
            // normally.
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onTrendsUpdated(item: SectionItem) {
        // Incoming data replaces the current trends only when it has online trends, so an empty
        // update keeps the earlier content.
        if (item is TrendsSection && !item.getBuzzTrendsDataV2()?.getOnlineTrends().isNullOrEmpty()) {
            trendsSection.setBuzzTrendsDataV2(item.getBuzzTrendsDataV2())
        }

        if (adapter.items.contains(trendsSection)) {
            adapter.notifyItemChanged(adapter.items.indexOf(trendsSection))
        } else {
            refreshAdapterItems()
        }
    }

    private fun addTrendsSection() {
        // When trends are disabled, trendsSection never enters items, so later trend updates only
        // trigger a rebuild that cannot include it.
        if (!BuzzSettings.instance.trendsConfig().isSearchTrendsEnabled()) {
            return
        }
        items.add(trendsSection)
        getHomeViewModel().loadTrends(traceId, pageId, pageType)
    }

    private fun readIntentExtras() {
        val data = activity?.intent ?: return
        // A missing title becomes an empty string, replacing the "Trending" default.
        searchWordTitle = data.getStringExtra("search_word_title") ?: ""
        val words = data.getParcelableArrayListExtra<BuzzSearchBarWord>("search_words")
        getHomeViewModel().setPresetWords(words)
        // An out-of-range index falls back to 0. For example, index 5 with 3 words gives 0, and a
        // missing word list gives size 0 and so 0.
        presetWordIndex =
                data.getIntExtra("search_words_index", 0).let {
                    if (it in 0 until (words?.size ?: 0)) {
                        it
                    } else {
                        0
                    }
                }
        getHomeViewModel().setPresetWordIndex(presetWordIndex)
        // An already-set searchWord is kept; otherwise it takes the word at the clamped index, or
        // stays null when there is no such word.
        searchWord = searchWord ?: words?.getOrNull(presetWordIndex)?.getWord()
    }

    private fun searchWordSelect(param: WordSelectParam) {
        getSearchViewModel().selectWord(param)
    }

    private fun presetWordAnimation(startX: Float, startY: Float, endX: Float, endY: Float, runnable: () -> Unit) {
        // When the search word view is null, the whole call is skipped and the runnable is never
        // invoked.
        getSearchViewModel().getSearchWordView()?.presetWordAnimation(startX, startY, endX, endY, runnable)
    }

    /**
     * Returns true only on the first call for this fragment instance. The flag is not reset when
     * the view is recreated, so later binds get false.
     */
    private fun firstBind() : Boolean {
        return if (this.isFirstBind) {
            this.isFirstBind = false
            true
        } else false
    }

    /**
     * The preset binder reads the index already clamped in readIntentExtras.
     */
    private fun presetWordPosition() : Int {
        return this.presetWordIndex
    }
}
