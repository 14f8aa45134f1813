package com.bytedance.i18n.search.ugc.supergroup.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bytedance.i18n.search.ugc.supergroup.home.item.SuperGroupTabItem

/** The pages of the super group picker: one list of super groups a tab, under the tab's title. */
class SuperGroupPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var tabs: List<SuperGroupTabItem> = emptyList()
    private var titles: List<String> = emptyList()

    /** tabs and titles go together: the title at an index is the title of the tab there. */
    fun setData(tabs: List<SuperGroupTabItem>, titles: List<String>) {
        this.tabs = tabs
        this.titles = titles
    }

    override fun getItem(position: Int): Fragment = tabs[position]

    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
