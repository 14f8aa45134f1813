/*
 * Shows super group choices as a tab bar over a view pager, with one item fragment per tab.
 * onViewCreated wires the retry click, adapter and observer, then starts a load. The view model's
 * tabsResult drives the screen: an error or an empty tab list shows the error view, and any other
 * result builds the tabs. The loading, error and content states each set visibility on the same
 * set of views, and retry reloads through the companion.
 */
package com.bytedance.i18n.search.search.ugc.supergroup.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bytedance.i18n.search.search.ugc.supergroup.home.adapter.SuperGroupPagerAdapter
import com.bytedance.i18n.search.search.ugc.supergroup.home.item.SuperGroupSelectHomeItemFragment
import com.ss.android.article.ugc.bean.key.UgcPassThroughKeys
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.model.SuperGroupTabsResult
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.tablayout.SlidingTabLayoutFitNPLViewPager
import com.ss.android.uilib.viewpager.NoPreLoadViewPagerFixCrash
import world.social.group.video.share.R

/**
 * 超级话题选择, home界面
 */
class SuperGroupSelectHomeFragment : BuzzAbsFragment() {
    /**
     * Scoped to this fragment, so the loaded tabs belong to this fragment's view model.
     */
    private val viewModel by viewModels<SuperGroupSelectHomeViewModel>()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViewPager must run before observeResult, because bindTabs reaches the adapter
        // through a null-safe call and would quietly skip setData if the adapter were not yet
        // created.
        initErrorClick()
        setupViewPager()
        observeResult()
        loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.jr, container, false)
    }

    private fun initErrorClick() {
        setErrorClickListener()
    }

    /**
     * Shows the spinner first, then asks the view model to load. The result comes back through the
     * tabsResult observer.
     */
    private fun loadData() {
        showLoadingState()
        viewModel.loadSuperGroups()
    }

    /**
     * Debounced with the interval it is given, so a quick double tap on the error view starts only
     * one reload.
     */
    class ErrorRetryClickListener(
        private val interval: Long,
        private val fragment: SuperGroupSelectHomeFragment,
    ) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            if(view != null) {
                SuperGroupSelectHomeFragment.onRetryClick(fragment)
            }
        }
    }

    /**
     * requireView is safe only after the view exists, which is why this runs from onViewCreated.
     */
    private fun setErrorClickListener() {
        val errorView: View = requireView().findViewById(R.id.super_group_error)
        errorView.setOnClickListener(
            ErrorRetryClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL,
                this
            )
        )
    }


    private fun observeResult() {
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.tabsResult.observe(viewLifecycleOwner, object : Observer<SuperGroupTabsResult> {
            override fun onChanged(t: SuperGroupTabsResult) {

                // A null tab list and an empty one both count as failure, the same as a non-null
                // error.
                if (t.error != null || t.tabs.isNullOrEmpty()){
                    onLoadFailed(this@SuperGroupSelectHomeFragment)
                    return
                }
                onDataResult(this@SuperGroupSelectHomeFragment, t)
            }
        })
    }

    /**
     * Null until setupViewPager runs.
     */
    private var pagerAdapter: SuperGroupPagerAdapter? = null

    private fun setupViewPager() {
        val fm = childFragmentManager
        pagerAdapter = SuperGroupPagerAdapter(fm)
        view?.findViewById<com.ss.android.uilib.viewpager.NoPreLoadViewPagerFixCrash>(
            R.id.super_group_view_pager
        )?.setAdapter(pagerAdapter)
        // Returns false from the listener, so touches still reach the pager's own swipe handling.
        view?.findViewById<com.ss.android.uilib.viewpager.NoPreLoadViewPagerFixCrash>(
            R.id.super_group_view_pager
        )?.setOnTouchListener(NoOpTouchListener)
    }

    /**
     * Builds titles and fragments in parallel lists. A tab is kept only when both tabName and
     * superGroupName are non-empty, so index i of each list matches. For example, 3 tabs with one
     * blank name give 2 titles and 2 fragments.
     */
    private fun bindTabs(s: SuperGroupTabsResult) {
        val tabTitles = mutableListOf<String>()
        val fragments = mutableListOf<Fragment>()
        s.tabs?.forEach {
            val tabName = it.tabName ?: ""
            val superGroupName = it.superGroupName ?: ""
            if (tabName.isNotEmpty() && superGroupName.isNotEmpty()) {
                tabTitles.add(tabName)
                val fragment = SuperGroupSelectHomeItemFragment()
                // Each item fragment is queried by the super group name, not the tab title.
                fragment.setQuery(superGroupName)
                fragments.add(fragment)
            }
        }
        pagerAdapter?.setData(fragments, tabTitles)
        pagerAdapter?.notifyDataSetChanged()
        // With exactly one tab the tab bar is hidden. If every tab was dropped, the count is 0 and
        // the else branch runs.
        if (tabTitles.size == 1) {
            view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.visibility =
                View.GONE
        } else {
            // Tabs get equal width only when there are 3 or fewer. For example, 2 tabs give true
            // and 5 give false.
            view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.isTabSpaceEqual =
                tabTitles.size > 3 == false
            view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.visibility =
                View.VISIBLE
        }
        // Binds the tab bar to the pager after the adapter has new data, then refreshes it so the
        // titles match.
        view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.setViewPager(
            view?.findViewById<NoPreLoadViewPagerFixCrash>(R.id.super_group_view_pager)
        )
        view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.notifyDataSetChanged()
        showContentState()
    }

    /**
     * Does not touch the tab bar's visibility, which bindTabs has already set by tab count.
     */
    private fun showContentState() {
        view?.findViewById<View>(R.id.topic_list_view_line)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.super_group_view_pager)?.visibility = View.VISIBLE
        view?.findViewById<CircularProgressView>(R.id.super_group_loading)?.visibility =
            View.GONE
        view?.findViewById<View>(R.id.super_group_error)?.visibility = View.GONE
    }

    /**
     * Hides everything except the spinner.
     */
    private fun showLoadingState() {
        view?.findViewById<CircularProgressView>(R.id.super_group_loading)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(R.id.super_group_error)?.visibility = View.GONE
        view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.visibility =
            View.GONE
        view?.findViewById<View>(R.id.topic_list_view_line)?.visibility = View.GONE
        view?.findViewById<View>(R.id.super_group_view_pager)?.visibility = View.GONE
    }

    /**
     * Hides everything except the error view, which is also the retry target.
     */
    private fun showErrorState() {
        view?.findViewById<View>(R.id.super_group_error)?.visibility = View.VISIBLE
        view?.findViewById<CircularProgressView>(R.id.super_group_loading)?.visibility =
            View.GONE
        view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.visibility =
            View.GONE
        view?.findViewById<View>(R.id.topic_list_view_line)?.visibility = View.GONE
        view?.findViewById<View>(R.id.super_group_view_pager)?.visibility = View.GONE
    }


    /**
     * Reports the search type as super_topic and the sug position as post_super_topic. trace_id
     * and scene default to "" when the trace params or the "scene" argument are missing.
     */
    override fun addEventParams(helper: EventParamHelper) {
        helper.putParam("search_type", "super_topic")
        val s = PassThroughHelper.getTraceParams(this, UgcPassThroughKeys.traceParamsKey())
        val tid = s?.traceId ?: ""
        helper.putParam("trace_id", tid)
        val scene = arguments?.getString("scene") ?: ""
        helper.putParam("scene", scene)
        helper.putParam("helo_sug_position", "post_super_topic")
    }

    /** 不消费触摸事件 */
    object NoOpTouchListener : View.OnTouchListener {
        /**
         * Returning false leaves the event unconsumed.
         */
        override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
            motionEvent.action
            return false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These forward to private members. Being inside the class, the companion can call them for
     * the listener and observer.
     */
    companion object {
        fun onRetryClick(fragment: SuperGroupSelectHomeFragment) {
            fragment.loadData()
        }

        fun onLoadFailed(fragment: SuperGroupSelectHomeFragment) {
            fragment.showErrorState()
        }

        fun onDataResult(fragment: SuperGroupSelectHomeFragment, t: SuperGroupTabsResult) {
            fragment.bindTabs(t)
        }
    }
}
