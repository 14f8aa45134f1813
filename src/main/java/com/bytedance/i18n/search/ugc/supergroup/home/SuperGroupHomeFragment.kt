/*
 * Shows a paged set of tabs fetched through SuperGroupHomeViewModel and switches the view between
 * loading, error and content states. onViewCreated wires the error view's retry click, creates the
 * pager adapter, starts observing the view model's LiveData and then starts the first load. Each
 * load, first or retry, shows the spinner and asks the view model to fetch. Each response either
 * shows the error view or becomes pager pages plus a tab bar. Views are looked up on every use, so
 * any call made while the fragment has no view does nothing.
 */
package com.bytedance.i18n.search.ugc.supergroup.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bytedance.i18n.search.ugc.supergroup.home.adapter.SuperGroupPagerAdapter
import com.bytedance.i18n.search.ugc.supergroup.home.item.SuperGroupTabItem
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.model.SuperTopicTabListResp
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.tablayout.SlidingTabLayoutFitNPLViewPager
import com.ss.android.uilib.viewpager.NoPreLoadViewPager
import com.ss.android.uilib.viewpager.NoPreLoadViewPagerFixCrash
import world.social.group.video.share.R

class SuperGroupHomeFragment : BuzzBaseFragment() {

    /**
     * Created in setupViewPager and filled in bindTopics; while it is null, the adapter calls in
     * bindTopics are skipped.
     */
    private var adapter: SuperGroupPagerAdapter? = null

    private val viewModelLazy = viewModels<SuperGroupHomeViewModel>()

    private val viewModel get() = viewModelLazy.value

    private fun initErrorView() {
        bindRetryListener()
    }

    private fun loadData() {
        showLoading()
        viewModel.loadTopics()
    }

    private fun bindRetryListener() {
        // Clicks go through DebouncedClickListener with its default interval, and each accepted
        // click runs loadData again.
        view?.findViewById<View>(R.id.super_group_error)?.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v?.let {
                    loadData()
                }
            }
        })
    }

    private fun observeTopics() {
        viewModel.getTopicsLiveData().observe(
            viewLifecycleOwner,
            Observer {
                // A failure or a null or empty tab list shows the error view here; a non-empty
                // list can still reach the error view in bindTopics if no tab has both a name and
                // a key.
                if (it.exception != null || it.tabList.isNullOrEmpty()) {
                    showError()
                } else {
                    bindTopics(it)
                }
            }
        )
    }

    private fun setupViewPager() {
        adapter = SuperGroupPagerAdapter(childFragmentManager)
        view?.findViewById<NoPreLoadViewPager>(R.id.super_group_view_pager)?.let {
            it.adapter = adapter
        }

        // The same view id is looked up again as NoPreLoadViewPagerFixCrash to attach a listener
        // that returns false for every event, so touches go on to the pager's own handling.
        view?.findViewById<NoPreLoadViewPagerFixCrash>(R.id.super_group_view_pager)?.let {
            it.setOnTouchListener(NoopTouchListener)
        }
    }

    /**
     * Leaves the tab layout alone, because bindTopics sets its visibility from the tab count
     * before calling this.
     */
    private fun showContent() {
        view?.findViewById<View>(R.id.topic_list_view_line)?.visibility = View.VISIBLE
        view?.findViewById<NoPreLoadViewPagerFixCrash>(R.id.super_group_view_pager)?.visibility = View.VISIBLE
        view?.findViewById<CircularProgressView>(R.id.super_group_loading)?.visibility = View.GONE
        view?.findViewById<View>(R.id.super_group_error)?.visibility = View.GONE
    }

    private fun showLoading() {
        view?.findViewById<CircularProgressView>(R.id.super_group_loading)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.super_group_error)?.visibility = View.GONE
        view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.topic_list_view_line)?.visibility = View.GONE
        view?.findViewById<NoPreLoadViewPagerFixCrash>(R.id.super_group_view_pager)?.visibility = View.GONE
    }

    private fun showError() {
        view?.findViewById<View>(R.id.super_group_error)?.visibility = View.VISIBLE
        view?.findViewById<CircularProgressView>(R.id.super_group_loading)?.visibility = View.GONE
        view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.topic_list_view_line)?.visibility = View.GONE
        view?.findViewById<NoPreLoadViewPagerFixCrash>(R.id.super_group_view_pager)?.visibility = View.GONE
    }

    /**
     * The adapter and the retry listener are set up before observation and loading, so they exist
     * when a response arrives. If the view is recreated while the view model is kept, LiveData
     * first delivers the last response, and loadData then fetches again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initErrorView()
        setupViewPager()
        observeTopics()
        loadData()
    }

    /**
     * trace_id and scene fall back to empty strings when the pass-through trace params or the
     * "scene" argument are absent.
     */
    override fun initEventParams(helper: EventParamHelper) {
        helper.put("search_type", "super_topic")
        val traceParam: UgcTraceParams? = getPassThroughParam(com.ss.android.article.ugc.bean.key.UgcPassThroughKeys.traceParamsKey())
        helper.put("trace_id", traceParam?.traceId ?: "")
        helper.put("scene", arguments?.getString("scene") ?: "")
        helper.put("helo_sug_position", "post_super_topic")
    }

    /**
     * For example, tabs ("Hot","hot"), ("","new") and ("Mine",null) keep only "Hot". With one tab
     * the tab bar is hidden, but the pager still shows that page.
     */
    private fun bindTopics(data: SuperTopicTabListResp) {
        val list = ArrayList<String>()
        val tabs = ArrayList<SuperGroupTabItem>()
        // Only tabs with both a title and a key are shown
        data.tabList?.forEach {
            val title = it.tabName ?: ""
            val tabKey = it.tabKey ?: ""
            if (title.isNotEmpty() && tabKey.isNotEmpty()) {
                list.add(title)
                tabs.add(SuperGroupTabItem().also { item ->
                    item.tabKey = tabKey
                })
            }
        }

        // The adapter is updated before the empty check, so a response with no valid tabs also
        // replaces the previous pages before the error view shows.
        adapter?.setData(tabs, list)
        adapter?.notifyDataSetChanged()
        if (list.isEmpty()) {
            showError()
            return
        }
        // A single tab needs no tab bar
        if (list.size == 1) {
            view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.apply {
                visibility = View.GONE
            }
        } else {
            view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.apply {
                // Tabs are spaced equally only for up to three tabs: 3 tabs gives true and 4 gives
                // false.
                setTabSpaceEqual(list.size <= 3)
            }
            view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.apply {
                visibility = View.VISIBLE
            }
        }
        // The pager is linked even when the tab bar is hidden for a single tab.
        view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.setViewPager(
            view?.findViewById<NoPreLoadViewPagerFixCrash>(R.id.super_group_view_pager)
        )
        view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.updateTabViewUi()
        showContent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.search_buzz_search_super_group_home_fragment, container, false)
    }

    // Never consumes touches, leaving them to the pager
    private object NoopTouchListener : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            // Both branches return false, so no event is ever consumed here.
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    false
                }
                else -> {
                    false
                }
            }
        }
    }
}
