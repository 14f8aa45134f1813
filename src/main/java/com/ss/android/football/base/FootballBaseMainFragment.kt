/*
 * Builds a tabbed screen whose pages and titles come from the tab holders a subclass returns.
 * After the view is created, setTabs binds them to a pager adapter, registers a page-change
 * listener, fills the sliding tab layout with titles and then picks the starting tab. The listener
 * keeps contentVisible, which isInteractive reports, true only while scrolling is idle on the
 * first tab. View lookups go through a per-fragment cache that onDestroyView clears.
 */
package com.ss.android.football.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ss.android.football.matchdetail.event.TabSelectedEvent
import com.ss.android.uilib.base.SSViewPager
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.tablayout.listener.OnTabSelectListener
import com.bytedance.i18n.sdk.core.utils.collection.safeGet
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R
import java.lang.ref.WeakReference

abstract class FootballBaseMainFragment : FootballBaseFragment() {

    var tabHolders: List<MatchDetailTab> = arrayListOf()
        private set
    /**
     * Starts true and is recomputed on every scroll state change.
     */
    var contentVisible = true
    /**
     * Set to true after onTabPageSelected has run for a newly selected page.
     */
    var isPageChanging = false

    /**
     * Holds the same list as tabHolders once setTabs runs, and getTabTitle reads it; null before
     * that.
     */
    private var tabs: List<MatchDetailTab>? = null

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.p8, parent, false)
    }

    /**
     * Any value other than 0 makes setTabs force the pager onto that page before picking the
     * default tab.
     */
    open fun getInitialTabIndex() : Int {
        return 0
    }

    abstract fun loadTabHolders(): List<MatchDetailTab>

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // Runs here because getView() is set by now; before that findViewById2 returns null and
        // the casts in setTabs would throw.
        initTabs()
    }

    override fun isInteractive(): Boolean {
        return contentVisible
    }

    open fun getOffscreenPageLimit()= 3

    fun initTabs() {
        val tabs = loadTabHolders()
        setTabs(tabs)
        this.tabs = tabs
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            onTabPageSelected(position)
            // Subclasses get the page in onTabPageSelected before this flag is set.
            isPageChanging = true
        }

        override fun onPageScrollStateChanged(state: Int) {
            // State 0 is the idle scroll state, so resting on tab 2 gives false and dragging away
            // from tab 0 also gives false.
            contentVisible = state == 0 &&
                    (findViewById2(R.id.football_sliding_tabs) as SlidingTabLayout).currentTab == 0
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
    }

    private fun initTabLayout(tabs: List<MatchDetailTab>) {
        val mTitles = ArrayList<String>()
        tabs.forEach {
            mTitles.add(it.topTab.showName)
        }
        (findViewById2(R.id.football_sliding_tabs) as SlidingTabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                EventBus.getDefault().post(TabSelectedEvent(position))
            }

            override fun onTabReselect(position: Int) {
            }
        })
        (findViewById2(R.id.football_sliding_tabs) as SlidingTabLayout)
            .setViewPager(findViewById2(R.id.base_football_vp) as SSViewPager, mTitles)
    }

    open fun onTabPageSelected(position: Int) {}
    /**
     * If pos is outside the tabs, the last holder marked isDefault wins: pos 5 with 3 tabs and
     * defaults at 0 and 2 selects 2; with no default, nothing is selected.
     */
    private fun selectDefaultTab(pos: Int) {
        if (tabHolders.isEmpty()) return
        var position = pos
        val size = tabHolders.size
        if(position !in 0 until size) {
            tabHolders.forEachIndexed { index, matchDetailTab ->
                if (matchDetailTab.topTab.isDefault) {
                    position = index
                }
            }
        }
        // Also guards against the tab layout holding fewer tabs than tabHolders.
        if (position >= 0 && position < (findViewById2(R.id.football_sliding_tabs) as SlidingTabLayout).tabCount) {
            (findViewById2(R.id.football_sliding_tabs) as SlidingTabLayout).currentTab = position
        }
    }

    fun setTabs(tabs: List<MatchDetailTab>) {
        this.tabHolders = tabs
        this.tabs = tabs
        // Tabs share the width equally only when there are 3 or fewer.
        updateTabSpacing(tabs.size)
        val pagerAdapter = TabPagerAdapter(childFragmentManager, tabs)
        pagerAdapter.bindViewPager(findViewById2(R.id.base_football_vp) as SSViewPager)
        (findViewById2(R.id.base_football_vp) as SSViewPager).offscreenPageLimit = getOffscreenPageLimit()
        (findViewById2(R.id.base_football_vp) as SSViewPager).removeOnPageChangeListener(pageChangeListener)
        (findViewById2(R.id.base_football_vp) as SSViewPager).addOnPageChangeListener(pageChangeListener)
        initTabLayout(tabs)
        // 启动选择
        if(getInitialTabIndex() != 0) {
            try {
                // Writes ViewPager's private current-item field directly; if reflection fails, the
                // trace is printed and setCurrentItem below still runs.
                val field = ViewPager::class.java.getDeclaredField("mCurItem")
                field.isAccessible = true
                field.setInt(findViewById2(R.id.base_football_vp) as SSViewPager, getInitialTabIndex())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            pagerAdapter.notifyDataSetChanged()
            (findViewById2(R.id.base_football_vp) as SSViewPager).setCurrentItem(getInitialTabIndex())
        }

        // The pager's page is normally in range, so this just syncs the tab layout to it.
        selectDefaultTab((findViewById2(R.id.base_football_vp) as SSViewPager).currentItem)
    }

    /**
     * 重设tab间距间隔
     */
    fun updateTabSpacing(tabCount: Int) {
        (findViewById2(R.id.football_sliding_tabs) as SlidingTabLayout).setTabSpaceEqual(tabCount <= 3)
    }

    fun getTabTitle(position: Int): CharSequence? {
        // Returns the tab's id, not its showName.
        return tabs.safeGet(position)?.topTab?.id
    }

    class TabPagerAdapter(val fm: FragmentManager, var tabHolders: List<MatchDetailTab>)
        : FragmentStatePagerAdapter(fm) {

        /**
         * A weak reference, so the adapter does not keep the pager alive.
         */
        var viewPagerRef: WeakReference<ViewPager>? = null

        override fun getCount() = tabHolders.size
        override fun getItem(position: Int): Fragment {
            // Returns the holder's existing fragment instance rather than creating one.
            return tabHolders[position].fragment
        }

        fun bindViewPager(vp: ViewPager) {
            vp.adapter = this
            viewPagerRef = WeakReference(vp)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabHolders[position].topTab.showName
        }

        // every item counts as changed, so pages are rebuilt on each data change
        override fun getItemPosition(`object`: Any) = -2
    }

    /**
     * This cache is separate from the base class cache, which is private. onDestroyView() clears both, the
     * base one first through super.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Returns null when the fragment has no view; a null lookup is stored but retried next call,
     * since a null entry looks like a miss.
     */
    fun findViewById2(id: Int):View? {
        if(viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        if(view == null) {
            val rootView = this.getView() ?: return null
            view = rootView.findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so this cache is cleared once the view is gone.
        clearViewCache()
    }
}
