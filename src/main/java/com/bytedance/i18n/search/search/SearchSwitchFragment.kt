package com.bytedance.i18n.search.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.SearchFragmentFactory
import com.bytedance.i18n.search.model.SearchParam
import com.bytedance.i18n.search.search.model.BackPage
import com.bytedance.i18n.search.search.model.BackPageManager
import com.bytedance.i18n.search.search.model.SearchActionSource
import com.bytedance.i18n.search.search.model.SearchPageState
import com.bytedance.i18n.search.search.model.SearchRequest
import com.bytedance.i18n.search.search.preset.PresetWordConfig
import com.bytedance.i18n.search.search.view.SearchBarView
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.common.result.EventObserver
import com.ss.android.common.result.OneShot
import com.ss.android.utils.DimensUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * The search page: the search bar and the page below it (before the search, suggestions or
 * results), with the pages the back button returns to.
 */
abstract class SearchSwitchFragment : BuzzAbsFragment() {
    private val searchViewModel: SearchViewModel by activityViewModels()
    private val backPageManager = BackPageManager()
    private var canShowSug = true
    lateinit var searchView: SearchBarView

    // The pages (home, suggestions, results) come from the factory whose type id is the "style"
    // argument (1 picks a topic, 2 a user), else from the main search's "all" tab.
    private val factory: SearchFragmentFactory? by lazy {
        val style = arguments?.getInt("style") ?: 0
        val factories = ClassRegistry.iterator(SearchFragmentFactory::class.java).asSequence().toList()
        factories.firstOrNull { it.getTypeId() == style } ?: factories.firstOrNull { it.tabKey == "all" }
    }

    /** The view that holds the page below the search bar. */
    abstract fun getContainerId(): Int

    fun getViewModel(): SearchViewModel = searchViewModel

    fun getBackPageManager(): BackPageManager = backPageManager

    /** The preset word offered in the empty search box; none by default. */
    open fun getPresetWordConfig(): PresetWordConfig? = null

    fun setCanShowSug(canShow: Boolean) {
        canShowSug = canShow
    }

    fun isSugEnabled(): Boolean = canShowSug

    fun getSugFragment(): Fragment? = childFragmentManager.findFragmentByTag(BackPage.SUG.name)

    /** A search has been made on this page, so it shows results. */
    fun isSearching(): Boolean = searchViewModel.searchRequestFlow().value != null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchView = view.findViewById(R.id.search_view)
        initFromArguments()
        setupPresetWords()
        initInputState()
        initListener()
        initBackPages()
        switchTo(if (isSearching()) BackPage.SEARCH_RESULT else BackPage.PRE_SEARCH)
        val words = initSearchWords()
        if (words.isNotEmpty() && !isSearching()) {
            searchKeyword(words)
        }
    }

    open fun initFromArguments() {
    }

    open fun setupPresetWords() {
    }

    open fun initInputState() {
        searchView.setActive(true)
    }

    open fun initBackPages() {
    }

    /** The words that the page opened with are searched at once. */
    open fun initSearchWords(): String = arguments?.getString("extra_search_data") ?: ""

    open fun initListener() {
        searchViewModel.swipeBackEvent().observe(viewLifecycleOwner, EventObserver<Unit> { onBackClick() })
        // A word chosen on the page below the bar (a trend, a guessed word, a suggestion) is searched.
        searchViewModel.searchParamEvent.observe(viewLifecycleOwner, Observer<OneShot<SearchParam>> { event ->
            event?.take()?.let { searchWithParam(SearchRequest(it.word, it.enterFrom, it.actionSource)) }
        })
        searchViewModel.presetWordViews?.wordView?.setOnClickListener { submitPresetWord() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Typed text shows the suggestions while they are allowed.
            searchViewModel.inputTextFlow().collect { input ->
                if (input.text.isNotEmpty() && canShowSug) {
                    switchTo(BackPage.SUG)
                }
            }
        }
    }

    /** Searches what the search box holds, once a preset word has been put there. */
    open fun submitPresetWord() {
        val keyword = searchView.editText?.text?.toString()?.trim() ?: ""
        searchWithParam(SearchRequest(keyword, "bar", SearchActionSource.MODEL_WORD))
    }

    open fun searchKeyword(keyword: String) {
        searchWithParam(SearchRequest(keyword, "", SearchActionSource.SEARCH_AUTO))
    }

    open fun searchWithParam(param: SearchRequest) {
        setCanShowSug(false)
        searchViewModel.searchRequestFlow().value = param
        searchView.editText?.let { DimensUtils.hideKeyboard(it) }
        switchTo(BackPage.SEARCH_RESULT)
    }

    /** Shows a page that the back button returned to. */
    open fun showPage(item: SearchPageState) {
        setCanShowSug(item.page != BackPage.SEARCH_RESULT)
        if (item.page == BackPage.PRE_SEARCH) {
            searchViewModel.searchRequestFlow().value = null
        } else if (item.page == BackPage.CLOSE_ACTIVITY) {
            activity?.finish()
        }
        switchTo(item.page)
    }

    /** Puts the page for [page] below the search bar, unless it is there already. */
    private fun switchTo(page: BackPage) {
        if (childFragmentManager.findFragmentById(getContainerId())?.tag == page.name) {
            return
        }
        val factory = factory ?: return
        val fragment = when (page) {
            BackPage.PRE_SEARCH -> factory.createHomeFragment(arguments)
            BackPage.SUG -> factory.createSugFragment(arguments)
            BackPage.SEARCH_RESULT -> factory.createResultFragment(arguments)
            else -> null
        } ?: return
        childFragmentManager.beginTransaction().replace(getContainerId(), fragment, page.name).commitAllowingStateLoss()
    }

    /** Goes back one page, and closes the search page after its first one. */
    fun onBackClick() {
        val page = backPageManager.pop()
        if (page == null) {
            activity?.finish()
        } else {
            showPage(page)
        }
    }
}
