/*
 * One UgcMusicStoreSongsFragment is made for each tabs() entry, given that tab's SongListType and
 * the next-strategy class name; only the page on screen is resumed.
 */
package com.ss.android.article.ugc.ui.adapter.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.article.ugc.ui.UgcMusicStoreSongsFragment
import world.social.group.video.share.R

/** The tabs of the music store's main page, each a song list; [viewPagerId] is the pager's view. */
class MusicStorePagerAdapter(val viewPagerId: Int, fragmentManager: FragmentManager, private val nextStrategyClassName: String) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    companion object {
        /**
         * The order here is the tab order: 0 is DISCOVER and 1 is FAVORITES; each pair holds the
         * tab's title string id.
         */
        fun tabs() = listOf(SongListType.DISCOVER to R.string.music_store_tab_discover, SongListType.FAVORITES to R.string.music_store_tab_favorites)
    }

    override fun getCount() = tabs().size

    override fun getItem(position: Int): Fragment = UgcMusicStoreSongsFragment.newInstance(tabs()[position].first, nextStrategyClassName)
}
