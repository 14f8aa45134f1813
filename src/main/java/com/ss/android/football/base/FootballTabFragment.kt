/*
 * Turns the content slot into a ViewPager of fragments built from a list of TabHolder. Once the
 * view exists, initTabs asks the subclass for holders. setTabs then builds a TabPagerAdapter on
 * the child fragment manager, links the pager to the sliding tab strip, moves to the initial tab
 * and selects it in the strip. A page change listener writes scroll state into interactive, which
 * the hosting activity reads on each touch-down to allow or block slide-close. Tab strip changes
 * are also posted to the default EventBus as TabSelectedEvent.
 */
package com.ss.android.football.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.football.matchdetail.event.TabSelectedEvent
import com.ss.android.uilib.base.SSViewPager
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.tablayout.listener.OnTabChangeListener

import org.greenrobot.eventbus.EventBus

import java.lang.ref.WeakReference

import world.social.group.video.share.R

abstract class FootballTabFragment : FootballBaseFragment() {
    /**
     * After setTabs this holds the same list as tabList. getTabTitle reads this field and
     * selectInitialTab reads tabList.
     */
    private var tabHolders: List<TabHolder>? = null

    private var tabList: List<TabHolder> = mutableListOf()

    open fun getInitialTab(): Int { //init select page
        return 0
    }

    open fun onTabSelected(index: Int) {}

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.football_base_viewpager, parent, false)
    }

    abstract fun createTabHolders(): List<TabHolder>

    open fun getOffscreenPageLimit(): Int = 3

    /**
     * Needs the fragment view, because setTabs finds the pager and the tab strip through
     * requireView.
     */
    fun initTabs() {
        createTabHolders().also {
            setTabs(it)
            tabHolders = it
        }
    }

    fun getTabTitle(position: Int): CharSequence? {
        // Returns the holder's topTab.id, not its showName. The result is null before any tabs are
        // set or when CollectionUtils.getOrNull finds no holder at position.
        return CollectionUtils.getOrNull(tabHolders, position)?.topTab?.id
    }

    private fun setupTabLayout(tabHolders: List<TabHolder>) {
        // Labels follow list order, so strip tab i always matches pager page i.
        val showNames = tabHolders.map { it.topTab.showName }
        requireView().findViewById<SlidingTabLayout>(R.id.football_sliding_tabs).setOnTabSelectListener(
            TabSelectEventPublisher()
        )
        requireView().findViewById<SlidingTabLayout>(R.id.football_sliding_tabs)
            .setViewPager(requireView().findViewById(R.id.base_football_vp), showNames)
    }

    /**
     * Pages come straight from the holders; the subclass builds the fragments, not the adapter.
     */
    class TabPagerAdapter(
        private val fm: FragmentManager,
        private var tabHolders: List<TabHolder>
    ) : FragmentPagerAdapter(fm) {

        private var pagerRef: WeakReference<ViewPager>? = null

        // fragment of the page
        override fun getItem(position: Int): Fragment {
            return tabHolders[position].fragment
        }

        // page count
        override fun getCount(): Int {
            return tabHolders.size
        }

        fun attachToPager(viewPager: ViewPager) {
            viewPager.adapter = this
            pagerRef = WeakReference(viewPager)
        }

        // page title
        override fun getPageTitle(position: Int): CharSequence? {
            return tabHolders[position].topTab.showName
        }

        // item position
        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the pager treat every existing page as gone on
            // notifyDataSetChanged, so it instantiates the visible pages again through the
            // adapter.
            return PagerAdapter.POSITION_NONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTabs()
    }

    /**
     * The listener sets this to true on any page selection; nothing in this class sets it back.
     */
    var userSelected = false
    /**
     * Read by the activity through isInteractive. It starts true and changes only when the pager's
     * scroll state changes.
     */
    var interactive = true
    override fun isInteractive(): Boolean = interactive

    fun setTabs(tabs: List<TabHolder>) {
        tabList = tabs
        this.tabHolders = tabs
        updateTabSpacing(tabs.size)

        TabPagerAdapter(childFragmentManager, tabs).also {
            it.attachToPager(requireView().findViewById(R.id.base_football_vp))
            requireView().findViewById<SSViewPager>(R.id.base_football_vp).setOffscreenPageLimit(getOffscreenPageLimit())
            // re-attach the page change listener
            requireView().findViewById<SSViewPager>(R.id.base_football_vp).removeOnPageChangeListener(listener)
            // Removing the listener first keeps a single registration when setTabs runs more than
            // once on the same pager.
            requireView().findViewById<SSViewPager>(R.id.base_football_vp).addOnPageChangeListener(listener)
            setupTabLayout(tabs)
            // Index 0 needs no extra work, since a fresh adapter starts the pager on page 0.
            if (getInitialTab() != 0) {
                try {
                    // Writes the target index into the pager's private mCurItem field before the
                    // data refresh. If reflection fails, the error is only printed, and the
                    // currentItem assignment below still moves the pager.
                    val field = ViewPager::class.java.getDeclaredField("mCurItem")
                    field.isAccessible = true
                    field.setInt(requireView().findViewById<SSViewPager>(R.id.base_football_vp), getInitialTab())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // refresh the adapter
                it.notifyDataSetChanged()
                requireView().findViewById<SSViewPager>(R.id.base_football_vp).currentItem = getInitialTab()
            }
            // Aligns the strip with whatever page the pager ended on.
            selectInitialTab(requireView().findViewById<SSViewPager>(R.id.base_football_vp).currentItem)
        }
    }

    /**
     * Example: default 5 with 3 tabs, where tabs 0 and 2 are isDefault, picks 2, because the loop
     * keeps the last match. If no tab is isDefault the index stays 5, fails the tabCount check,
     * and the strip is left unchanged.
     */
    private fun selectInitialTab(default: Int) {
        if (tabList.isEmpty()) {
            return
        }
        var tryIndex = default
        if (tryIndex < 0 || tabList.size <= tryIndex) {
            for (i in tabList.indices) {
                if (tabList[i].topTab.isDefault) {
                    tryIndex = i
                }
            }
        }
        if (tryIndex >= 0 && tryIndex < requireView().findViewById<SlidingTabLayout>(R.id.football_sliding_tabs).tabCount) {
            requireView().findViewById<SlidingTabLayout>(R.id.football_sliding_tabs).currentTab = tryIndex
        }
    }

    fun updateTabSpacing(tabSize: Int) {
        // Three or fewer tabs share the width equally; for example 3 tabs get equal spacing and 4
        // do not.
        val tabSpaceEqual = tabSize <= 3
        requireView().findViewById<SlidingTabLayout>(R.id.football_sliding_tabs).setTabSpaceEqual(tabSpaceEqual)
    }

    private val listener = object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
            // State 0 is the ViewPager idle state. While the pager drags or settles, slide-close
            // is blocked. Once idle, it is allowed only on the first tab, so a touch-down on any
            // later tab leaves it disabled.
            interactive = if (state != 0) {
                false
            } else requireView().findViewById<SlidingTabLayout>(R.id.football_sliding_tabs).currentTab == 0
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // The subclass hook runs before userSelected is set, so it still sees false on the
            // first selection.
            onTabSelected(position)
            userSelected = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only onPageScrollStateChanged posts, using the position the tab strip passes in;
     * onPageSelected does nothing.
     */
    class TabSelectEventPublisher : OnTabChangeListener {
        override fun onPageScrollStateChanged(position: Int) {
            // publish the selected tab index
            EventBus.getDefault().post(TabSelectedEvent(position))
        }

        override fun onPageSelected(position: Int) {

        }

    }
}
