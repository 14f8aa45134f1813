/*
 * Supplies one page fragment per tab, built from that tab's key and the shared music parameters.
 * Replacing the list through setTabs refreshes the pager. Only the visible page is resumed; the
 * others stay at a lower lifecycle state.
 */
package com.bytedance.i18n.ugc.music_bar.uinew

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bytedance.i18n.ugc.music_bar.MusicBarParam
import com.bytedance.i18n.ugc.music_bar.uinew.view.MusicBarFragment

class MusicTabPagerAdapter(fm: FragmentManager, val musicParam: MusicBarParam) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Only setTabs replaces this list, so each change is followed by a notifyDataSetChanged call.
     */
    var tabs = listOf<MusicTabBean>()
        private set

    override fun getCount(): Int {
        return tabs.size
    }

    fun setTabs(list: List<MusicTabBean>) {
        tabs = list
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return MusicBarFragment.newInstance(tabs[position].key,musicParam)
    }
}
