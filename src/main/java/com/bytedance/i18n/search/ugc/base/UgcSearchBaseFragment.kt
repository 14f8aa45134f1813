/*
 * Base fragment for a UGC search results list, driven by a UgcSearchController that the subclass
 * supplies. When the view is created it runs initData, then initView, then the touch listener,
 * then the list observer. initView registers the adapter's row delegates, lets the subclass
 * inflate its layout, attaches the shared adapter and shows a placeholder. Every list the
 * controller emits is submitted to the adapter, and the refresh spinner is stopped at the same
 * time.
 */
package com.bytedance.i18n.search.ugc.base

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.adapter.SearchAdapterFactory
import com.bytedance.i18n.search.base.adapter.binder.footer.LoadMoreDelegate
import com.bytedance.i18n.search.base.adapter.binder.footer.LoadMoreFooterDelegate
import com.bytedance.i18n.search.base.adapter.binder.footer.LoadingFooterDelegate
import com.bytedance.i18n.search.base.adapter.binder.state.EmptyStateDelegate
import com.bytedance.i18n.search.base.adapter.binder.state.ErrorStateDelegate
import com.bytedance.i18n.search.base.adapter.binder.state.LoadingStateDelegate
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom

public abstract class UgcSearchBaseFragment : BuzzBaseFragment() {
    val adapter = SearchAdapterFactory.create()

    /**
     * Scoped to the activity, so this is the same instance the host activity and sibling fragments
     * use.
     */
    private val viewModel: SearchViewModel by androidx.fragment.app.activityViewModels()

    abstract val controller: UgcSearchController

    abstract fun initLayout()

    abstract val recyclerView: RecyclerView?

    abstract fun initData()
    abstract val swipeRefreshLayout: SwipeRefreshLayoutCustom?

    open fun initView() {
        // Pull-to-refresh starts disabled. Only the list observer below turns the spinner off
        // again.
        swipeRefreshLayout?.isEnabled = false

        setupRecyclerView()

        // The placeholder is requested only after the adapter is attached, so the first list
        // emitted has somewhere to render.
        controller.showPlaceholder()
    }

    open fun setupRecyclerView() {
        // Delegates are added before initLayout, so the adapter is fully configured before any
        // view can use it.
        setupAdapters()

        initLayout()

        // Null-safe calls mean a subclass with no RecyclerView just skips attaching the adapter.
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = adapter
    }

    open fun onTouchMove() {
        // Called for every ACTION_MOVE event, so one drag can call triggerRefresh many times.
        viewModel.triggerRefresh()
    }

    private fun setupAdapters() {
        // Both load-more delegates route to controller::loadMore, which appends the next page.
        adapter.addDelegate(LoadMoreDelegate(controller::loadMore))
        adapter.addDelegate(LoadMoreFooterDelegate(controller::loadMore))
        adapter.addDelegate(LoadingFooterDelegate(null))

        adapter.addDelegate(EmptyStateDelegate(null))
        // Retry goes to controller::doRetry, which picks a pull or a load-more from the current
        // offset.
        adapter.addDelegate(
            ErrorStateDelegate(
                null,
                controller::doRetry
            )
        )
        adapter.addDelegate(LoadingStateDelegate())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: initView calls into the controller, so the subclass must have its
        // data ready first.
        initData()
        initView()
        setupTouchListener()
        observeData()
    }

    private fun setupTouchListener() {
        recyclerView?.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_MOVE) {
                onTouchMove()
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
            // normally.
            false
        }
    }

    private fun observeData() {
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed, not
        // the fragment.
        controller.getList().observe(viewLifecycleOwner) { list ->
            swipeRefreshLayout?.isRefreshing = false
            adapter.submitList(list)
        }
    }
}
