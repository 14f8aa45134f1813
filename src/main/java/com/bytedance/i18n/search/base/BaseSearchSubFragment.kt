/*
 * Base fragment for search sub-pages: it inflates a layout holding a swipe refresh layout and a
 * RecyclerView, and feeds a subclass-supplied paging controller's results into one SearchAdapter.
 * A SearchViewModel is shared with the activity or the hosting fragment. onViewCreated runs the
 * setup steps in a fixed order and ends with the subclass hook. Debounced keyword changes go to
 * onQueryChanged. Word changes, refresh events, pull-to-refresh and retries all turn on the
 * spinner and call into pagingController, whose resultList is then submitted to the adapter and
 * turns the spinner off.
 */
package com.bytedance.i18n.search.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.SearchBaseFragment
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.adapter.SearchAdapter
import com.bytedance.i18n.search.base.adapter.SearchAdapterFactory
import com.bytedance.i18n.search.base.adapter.delegate.paging.LoadMoreDelegate
import com.bytedance.i18n.search.base.adapter.delegate.paging.LoadMoreStatusDelegate
import com.bytedance.i18n.search.base.adapter.delegate.paging.PagingStateDelegate
import com.bytedance.i18n.search.base.adapter.delegate.state.RetryDelegate
import com.bytedance.i18n.search.base.adapter.delegate.state.SearchResultDelegate
import com.bytedance.i18n.search.model.SearchHistoryItem
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.db.SearchHistoryDao
import com.ss.android.buzz.model.BuzzSearchBarWord
import com.ss.android.buzz.model.SearchHistory
import com.ss.android.buzz.model.SearchKeyword
import com.ss.android.buzz.model.SearchQueryInfo
import com.ss.android.buzz.model.SearchWord
import com.ss.android.common.result.OneShot
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import world.social.group.video.share.R

public abstract class BaseSearchSubFragment : BuzzBaseFragment() {
    // Debounce of the style config matching the "style" argument, 150 ms if none matches.
    private val debounceMills: Long
        get() {
            // Scans the registered SearchStyleConfig instances in order and keeps the first one
            // whose styleId matches. For example, with style 2 and configs of styleId 1 and 2, the
            // second config's debounceMillis is used.
            var item: Any? = null
            val it = ClassRegistry.iterator(
                SearchStyleConfig::class.java,
                102,
                13
            ).asSequence().iterator()
            while (true) {
                if (!it.hasNext()) break
                val next = it.next()
                // When there are no arguments or no "style" key, the style compares as 0.
                if (next.styleId == (this.arguments?.getInt("style") ?: 0)) {
                    item = next
                    break
                }
            }
            val item2 = item as? SearchStyleConfig
            return item2?.debounceMillis ?: 150L
        }

    /**
     * The first access resolves the store owner through requireActivity, so it must happen only
     * while the fragment is attached.
     */
    val viewModel: SearchViewModel
        get() {
            return viewModelLazy.value
        }
    /**
     * Looked up from the current view on each access, so it is null before onCreateView and after
     * the view is destroyed. Callers therefore use safe calls.
     */
    open val recyclerView: RecyclerView?
        get() {
            return this.view?.findViewById(R.id.recyclerView)
        }
    open val refreshLayout: SwipeRefreshLayoutCustom?
        get() {
            return this.view?.findViewById(R.id.refreshLayout)
        }
    open val isCollectEnabled: Boolean = true
    abstract val isSwipeEnabled: Boolean
    /**
     * Created once per fragment instance, so it lives longer than any single view. clearRecycler
     * and the observers reuse it.
     */
    val adapter: SearchAdapter = SearchAdapterFactory.create()
    abstract val pagingController: BaseSearchViewModel
    /**
     * Passed as the commit callback of each resultList submission.
     */
    open val pendingRunnable: Runnable? =
        null

    private val viewModelLazy: Lazy<SearchViewModel>

    init {
        // The view model store is the activity's unless the arguments ask for the hosting fragment's.
        val factory : () -> ViewModelStoreOwner = {
            val arguments = arguments
            if (arguments != null && !arguments.getBoolean("view_model_store_is_activity")) {
                (parentFragment as? SearchBaseFragment)?.parentFragment ?: requireActivity()
            } else {
                requireActivity()
            }
        }
        // A null factory producer leaves the choice of factory to the default for the chosen
        // store.
        viewModelLazy =
                createViewModelLazy(SearchViewModel::class, { factory().viewModelStore }, null)
    }

    open fun setupRecyclerView() {
        // A pull gesture calls pagingController.refresh directly and bypasses the viewModel's
        // refresh event.
        refreshLayout?.isEnabled = isSwipeEnabled
        refreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                pagingController.refresh()
            }
        })
        // With no item animator, list replacements appear without change animations.
        recyclerView?.itemAnimator = null
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = adapter
    }

    open fun setupObservers() {
        // The debounced keyword observer always runs. The word-driven loading and history saving
        // are skipped when a subclass sets isCollectEnabled to false.
        observeQueryDebounce()
        if (isCollectEnabled) {
            collectLatestWord()
            observeClickEvents()
        }
        observeSearchWords()
        observeRefreshResult()
    }

    private fun setupTouchListener() {
        recyclerView?.setOnTouchListener(object : android.view.View.OnTouchListener {
            public override fun onTouch(
                view: android.view.View?,
                event: android.view.MotionEvent
            ): Boolean {
                when (event.action) {
                    // Each move event calls refresh() again, so one drag can trigger many
                    // refreshes.
                    android.view.MotionEvent.ACTION_MOVE -> {
                        refresh()
                    }
                }
                // Returning false leaves the event to the RecyclerView, so scrolling still works.
                return false
            }
        })
    }

    /**
     * By default this only raises the viewModel's refresh event, which observeRefreshResult then
     * handles.
     */
    open fun refresh() {
        viewModel.triggerRefresh()
    }

    public override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These steps run here because viewLifecycleOwner, which the observers need, exists only
        // once the view is created.
        initViews()
        setupRecyclerView()
        setupObservers()
        setupTouchListener()
        setupAdapterDelegates()
        setupSubclassUi()
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.search_sub_search_base_fragment, container, false)
    }

    /**
     * Called only after the debounce, and only with a non-empty keyword. The default does nothing.
     */
    open fun onQueryChanged(query: SearchKeyword) {}

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    fun clearRecycler() {
        val rv = recyclerView
        // Skips clearing only when the view exists and has no children. A missing view still
        // empties the adapter.
        if (rv == null || rv.childCount != 0) {
            adapter.submitList(null)
            recyclerView?.removeAllViews()
        }
    }

    abstract fun initViews()

    /** The page's own event parameters, put into its helper when it is created. */
    open fun addEventParams(helper: EventParamHelper) {}

    override fun initEventParams(helper: EventParamHelper) = addEventParams(helper)

    abstract fun setupSubclassUi()

    private fun observeSearchWords() {
        pagingController.resultList.observe(viewLifecycleOwner, object : Observer<List<Any>> {
            public override fun onChanged(searchWords: List<Any>) {
                // Results that arrive while canUpdateUi is false are dropped, and the spinner is
                // not stopped.
                if (canUpdateUi()) {
                    refreshLayout?.isRefreshing = false
                    adapter.submitList(searchWords, pendingRunnable)
                }
            }
        })
        viewModel.clearEvent.observe(viewLifecycleOwner, object : Observer<OneShot<Unit>> {
            public override fun onChanged(state: OneShot<Unit>) {
                // Unlike resultList, the clear event empties the adapter without checking
                // canUpdateUi.
                adapter.submitList(emptyList<Any>())
            }
        })
    }

    val initialWord: Long?
        get() {
            val words =
                this.arguments?.getParcelableArrayList<BuzzSearchBarWord>("search_words")
            val index = this.arguments?.getInt("search_words_index") ?: 0
            // An index outside the list falls back to 0. For example, with 3 words and index 5 the
            // first word's id is returned; with no list the result is null.
            val safeIndex = if (index >= 0 && index < (words?.size ?: 0)) index else 0
            return CollectionUtils.getOrNull(words, safeIndex)?.id
        }

    private fun saveSearchWord(query: String?) {
        try {
            // History is saved only when the first shown item is a SearchHistoryItem and the query
            // is non-empty.
            if (CollectionUtils.getOrNull(
                    adapter.currentList,
                    0
                ) is SearchHistoryItem && query != null && query.length > 0
            ) {
                val item =
                    SearchHistory(query, System.currentTimeMillis())
                // The insert runs on the pool dispatcher. A failure there is logged and does not
                // stop the list update below.
                lifecycleScope.launch(ThreadPools.dispatcher()) {
                    try {
                        ClassRegistry.require(
                            SearchHistoryDao::class.java,
                            320,
                            1
                        ).insert(item)
                    } catch (e:
                             Exception) {
                        LogUtils.logException(
                            CoreUtils.logger,
                            e,
                            true
                        )
                    }
                }
                // A copy is edited rather than currentList itself, and the first item is then
                // removed from the displayed list.
                val newList = adapter.currentList.toMutableList()
                newList.removeAt(0)
                adapter.submitList(newList)
            }
        } catch (e: Exception) {
            LogUtils.logException(CoreUtils.logger, e, true)
        }
    }

    private fun setupAdapterDelegates() {
        // Both load-more delegates call loadMore. The retry delegate gets doRetry, so the spinner
        // shows before retrying.
        adapter.register(LoadMoreDelegate(pagingController::loadMore))
        adapter.register(LoadMoreStatusDelegate(pagingController::loadMore))
        adapter.register(PagingStateDelegate(pagingController))
        adapter.register(SearchResultDelegate(pagingController))
        adapter.register(RetryDelegate(pagingController, ::doRetry))
    }

    private fun observeRefreshResult() {
        viewModel.refreshEvent.observe(viewLifecycleOwner, object : Observer<OneShot<Unit>> {
            public override fun onChanged(result: OneShot<Unit>) {
                // Events that arrive while the fragment is not added are ignored.
                if (!isAdded) {
                    return
                }
                val rv = recyclerView
                // When the list is scrolled down, the first event only scrolls to the top. A later
                // event at the top reloads the current word.
                if (rv != null && rv.canScrollVertically(-1)) {
                    recyclerView?.scrollToPosition(0)
                    return
                }
                viewModel.wordFlow
                    .value
                    ?.let {
                        refreshLayout?.isRefreshing = true
                        pagingController.load(it)
                    }
            }
        })
    }

    private fun observeQueryDebounce() {
        // The delay is read once, when the observer starts.
        val debounce = debounceMills
        // Collection is suspended while the view is not resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.keywordFlow
                .debounce(debounce)
                .collect { keyword: SearchKeyword? ->
                    if (keyword != null) {
                        val word = keyword.keyword
                        // Null or empty keywords are filtered after the debounce. They still
                        // restart the debounce window, so an earlier keyword followed quickly by
                        // an empty one is never delivered.
                        if (word != null && word.length > 0) {
                            onQueryChanged(keyword)
                        }
                    }
                }
        }
    }

    private fun observeClickEvents() {
        // The coroutine is tied to the fragment's lifecycle, but the observer is tied to the
        // view's lifecycle.
        lifecycleScope.launchWhenResumed {
            viewModel.queryInfo.observe(
                viewLifecycleOwner,
                object : Observer<SearchQueryInfo> {
                    public override fun onChanged(info: SearchQueryInfo) {
                        // Only query info with startIndex 3 saves the query.
                        if (info.startIndex == 3) {
                            saveSearchWord(info.query)
                        }
                    }
                })
        }
    }

    private fun collectLatestWord() {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.wordFlow
                .collect { searchWord: SearchWord? ->
                    searchWord?.let {
                        refreshLayout?.isRefreshing = true
                        pagingController.load(it)
                    }
                }
        }
    }

    private fun doRetry() {
        refreshLayout?.isRefreshing = true
        pagingController.retry()
    }

    open fun canUpdateUi(): Boolean {
        // Subclasses may narrow this further. It gates only the resultList submissions.
        return isViewValid()
    }
}
