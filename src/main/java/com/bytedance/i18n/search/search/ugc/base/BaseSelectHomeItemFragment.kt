/*
 * Base for pages that list selectable home items: subclasses supply the title bar, list and
 * refresh views, a SelectHomeViewModel presenter and extra binders. onViewCreated wires them in a
 * set order: title bar, then startRefreshing, which disables pull, shows the spinner, registers
 * binders and attaches the adapter, then the drag listener and item observation. Each list the
 * presenter emits replaces the adapter's items and hides the spinner. Drags go to the
 * activity-scoped SearchViewModel shared with the other fragments of that activity.
 */
package com.bytedance.i18n.search.search.ugc.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.search.base.binders.FeedbackItem
import com.bytedance.i18n.search.search.base.binders.FeedbackLoader
import com.bytedance.i18n.search.search.base.binders.LoadMoreBinder
import com.bytedance.i18n.search.search.base.binders.LoadingBinder
import com.bytedance.i18n.search.search.base.binders.NoMoreBinder
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.common.adapter.AdapterFactory
import com.ss.android.common.adapter.MultiTypeListAdapter
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom

abstract class BaseSelectHomeItemFragment : BuzzAbsFragment() {
    val adapter: MultiTypeListAdapter = AdapterFactory.create()
    /**
     * Scoped to the host activity, so fragments of that activity get the same instance.
     */
    private val viewModel: SearchViewModel by activityViewModels()

    private fun observeData() {
        // Bound to the view lifecycle, so no update reaches a destroyed view.
        presenter().items.observe(viewLifecycleOwner, Observer { list ->
            getRefreshLayout()?.isRefreshing = false
            adapter.setItems(list)
        })
    }

    private fun registerBaseBinders() {
        adapter.register(LoadingBinder(null))
        // Retry and load-more rows call the presenter through function references.
        adapter.register(FeedbackItem(null, presenter()::doRetry))
        adapter.register(LoadMoreBinder(presenter()::loadMore))
        adapter.register(FeedbackLoader(presenter()::loadMore))
        adapter.register(NoMoreBinder(null))
    }

    // Dragging the list is reported to the shared search view model.
    private fun setupTouchListener() {
        getRecyclerView()?.setOnTouchListener { _, event ->
            if (event != null && event.action == 2) {
                viewModel.onListDragged()
            }
            // Returning false leaves the event to the list's own scrolling.
            false
        }
    }

    abstract fun initTitleBar()

    /**
     * Null results are tolerated: every use goes through a safe call and skips the step.
     */
    abstract fun getRecyclerView(): RecyclerView?

    abstract fun getRefreshLayout(): SwipeRefreshLayoutCustom?

    abstract fun presenter(): SelectHomeViewModel

    /**
     * Called after the base binders, so subclasses add their item types to the same adapter.
     */
    abstract fun setupAdapter()

    open fun startRefreshing() {
        // Nothing in this class re-enables pulling; only observeData clears the spinner.
        getRefreshLayout()?.isEnabled = false
        getRefreshLayout()?.isRefreshing = true
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        registerBaseBinders()
        setupAdapter()
        getRecyclerView()?.layoutManager = LinearLayoutManager(context)
        getRecyclerView()?.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        // Runs before observeData so a list delivered at once on observing hides the spinner
        // instead of being overridden by it.
        startRefreshing()
        setupTouchListener()
        observeData()
    }
}
