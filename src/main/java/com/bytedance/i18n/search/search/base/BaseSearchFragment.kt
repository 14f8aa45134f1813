/*
 * Shows search results in a list: it inflates a layout holding a refresh layout and a
 * RecyclerView, attaches one shared adapter, and feeds it from view-model streams. onViewCreated
 * calls the setup steps in a fixed order, and subclasses supply the presenter, arguments and
 * extras. Search requests from the activity-scoped view model go to the presenter's search, and
 * the presenter's items are submitted to the adapter, which also clears the refresh spinner. A
 * correction state of type 3 drops a leading correction row and records the word off the main
 * thread.
 */
package com.bytedance.i18n.search.search.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.search.base.binder.LoadMoreBinder
import com.bytedance.i18n.search.search.base.binder.LoadMoreFooterBinder
import com.bytedance.i18n.search.search.base.binder.RetryBinder
import com.bytedance.i18n.search.search.base.binder.SearchItemBinder
import com.bytedance.i18n.search.search.base.binder.SearchResultBinder
import com.bytedance.i18n.search.search.model.CorrectionModel
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.ScrollToTopRefreshable
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.db.CorrectItemDao
import com.ss.android.buzz.model.BuzzUserInfo
import com.ss.android.buzz.model.CorrectItem
import com.ss.android.common.adapter.AdapterFactory
import com.ss.android.common.adapter.CommonListAdapter
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.utils.DimensUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import world.social.group.video.share.R

abstract class BaseSearchFragment : BuzzAbsFragment(), ScrollToTopRefreshable {
    /**
     * Scoped to the activity, so every fragment in the same activity reads the same query, request
     * and correction streams.
     */
    val viewModel: SearchViewModel by activityViewModels()
    val adapter: CommonListAdapter = AdapterFactory.create()
    /**
     * Created on the first findViewById2 call and emptied in onDestroyView.
     */
    private var cachedViews: HashMap<Int, View?>? = null

    abstract fun initArguments()

    open fun isCorrectRequestEnabled(): Boolean = true

    open fun onSearchQuery(query: BuzzUserInfo) {}

    abstract fun isRefreshEnabled(): Boolean

    private fun observeSearchRequest() {
        // Collection stops when the view is destroyed, and null requests are skipped. The spinner
        // turned on here is turned off in observeSearchResult.
        getViewLifecycleOwner().lifecycleScope.launch {
            viewModel.searchRequest.collect { request ->
                request?.let {
                    getRefreshLayout()?.isRefreshing = true
                    getPresenter().search(request)
                }
            }
        }
    }

    private fun observeCorrectRequest() {
        lifecycleScope.launch {
            // The observer is bound to the view lifecycle owner, and only state type 3 leads to a
            // removal.
            viewModel.correctState.observe(getViewLifecycleOwner()) { state ->
                if (state.type == 3) {
                    removeCorrectItem(state.word)
                }
            }
        }
    }

    private fun initQueryObserver() {
        getViewLifecycleOwner().lifecycleScope.launch {
            // debounce(150) emits a query only after 150 ms with no newer one, so "a" then "ab"
            // typed 100 ms apart yields only "ab". Queries with an empty keyword are then dropped.
            viewModel.queryFlow.debounce(150).collect { query ->
                if (query.keyword.isNotEmpty()) {
                    onSearchQuery(query)
                }
            }
        }
    }

    /**
     * Both view getters go through findViewById2, so repeated calls reuse the cached view.
     */
    fun getRefreshLayout(): SwipeRefreshLayoutCustom? =
        findViewById2(R.id.refreshLayout) as SwipeRefreshLayoutCustom?

    fun getRecyclerView(): RecyclerView? = findViewById2(R.id.recyclerView) as RecyclerView?

    abstract fun getPresenter(): BaseSearchViewModel

    private fun setupTouchListener() {
        // Returning false leaves the event unconsumed, so the list still scrolls. onListScrolled
        // runs on every ACTION_MOVE, which means many times per drag.
        getRecyclerView()?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    viewModel.onListScrolled()
                }
            }
            return@setOnTouchListener false
        }
    }

    private fun observeSearchResult() {
        getPresenter().items.observe(getViewLifecycleOwner()) { t ->
            if (isViewAlive()) {
                getRefreshLayout()?.isRefreshing = false
                adapter.submitList(t)
            }
        }
    }

    open fun isViewAlive(): Boolean = isResumed()

    open fun startObserving() {
        initQueryObserver()
        // When this is false, only queries and results are observed, and search requests and
        // correction states are ignored.
        if (isCorrectRequestEnabled()) {
            observeSearchRequest()
            observeCorrectRequest()
        }
        observeSearchResult()
    }

    fun clearList() {
        // If the RecyclerView is null, childCount is null, which is not 0, so the list is still
        // cleared.
        if (getRecyclerView()?.childCount != 0) {
            adapter.submitList(null)
            getRecyclerView()?.removeAllViews()
        }
    }

    private fun registerBaseBinder() {
        // Every binder shares the subclass's presenter. The retry and load-more binders get its
        // methods as callbacks.
        adapter.register(SearchItemBinder(getPresenter()))
        adapter.register(RetryBinder(getPresenter(), getPresenter()::doRetry))
        adapter.register(LoadMoreBinder(getPresenter()::loadMore))
        adapter.register(LoadMoreFooterBinder(getPresenter()::loadMore))
        adapter.register(SearchResultBinder(getPresenter()))
    }

    open fun setupRecyclerView() {
        // Pull-to-refresh is allowed only if the subclass enables it, and a pull calls the
        // presenter's refresh.
        getRefreshLayout()?.isEnabled = isRefreshEnabled()
        getRefreshLayout()?.setOnRefreshListener {
            getPresenter().refresh()
        }
        // A null animator means submitted list changes are shown without item animations.
        getRecyclerView()?.itemAnimator = null
        getRecyclerView()?.layoutManager = LinearLayoutManager(requireContext())
        getRecyclerView()?.adapter = adapter
    }

    override fun scrollToTopOrRefresh() {
        if (!isAdded()) return
        val recyclerView = getRecyclerView()
        // canScrollVertically(-1) is true when the list is not at the top. So a first call scrolls
        // up, and a call at the top, or with no RecyclerView, reruns the current request.
        if (recyclerView != null && recyclerView.canScrollVertically(-1)) {
            getRecyclerView()?.scrollToPosition(0)
        } else {
            viewModel.searchRequest.value?.let {
                getRefreshLayout()?.isRefreshing = true
                getPresenter().search(it)
            }
        }
    }

    private fun removeCorrectItem(correctText: String?) {
        try {
            // Acts only when the first entry is a CorrectionModel. A null or empty word leaves the
            // list unchanged.
            if (DimensUtils.safeGet(adapter.currentList, 0) is CorrectionModel) {
                if (!correctText.isNullOrEmpty()) {
                    val correct = CorrectItem(correctText, System.currentTimeMillis())
                    // The record call runs on the pool dispatcher and reports its failures. The
                    // row removal below does not wait for it.
                    lifecycleScope.launch(ThreadPoolHelper.dispatcher()) {
                        try {
                            ServiceLocator.get(CorrectItemDao::class.java).record(correct)
                        } catch (e: Exception) {
                            ExceptionReporter.report(e)
                        }
                    }
                    // The copy is needed because currentList is read-only. Index 0 is the
                    // correction row checked above.
                    val list = adapter.currentList.toMutableList()
                    list.removeAt(0)
                    adapter.submitList(list)
                }
            }
        } catch (e: Exception) {
            ExceptionReporter.report(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the binders are registered, and setupExtra runs last,
        // after all base wiring.
        initArguments()
        setupRecyclerView()
        startObserving()
        setupTouchListener()
        registerBaseBinder()
        setupExtra()
    }

    abstract fun setupExtra()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.z0, container, false)

    // Looks views up in the fragment's root view and caches them by id.
    fun findViewById2(id: Int): View? {
        var cached = cachedViews
        if (cached == null) {
            cached = HashMap<Int, View?>()
            cachedViews = cached
        }
        var v = cached[id]
        // A null entry counts as a miss and is looked up again. A view that is not found is
        // returned as null and not cached.
        if (null == v) {
            v = getView()?.findViewById(id) ?: return null
            cached[id] = v
        }
        return v
    }

    fun clearViewCache() {
        cachedViews?.clear()
    }

    /**
     * Emptying the cache here makes later lookups search the root view from getView() again rather than
     * reuse views found before.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
