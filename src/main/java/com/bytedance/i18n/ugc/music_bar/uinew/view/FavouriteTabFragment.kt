/*
 * Favourites tab of the music bar: its emptyAction calls loadMoreFetch, scrolling is allowed only
 * while the favourite status is SUCCESS, and every resume refetches music with a normal fetch.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.view

import com.bytedance.i18n.ugc.common_model.utils.Status
import com.bytedance.i18n.ugc.music_common.datafetch.bean.FetchType

class FavouriteTabFragment : MusicBarFragment() {
    override val tabKey = "tab_favourite"

    override val emptyAction: () -> Unit = {
        musicBarViewModel.loadMoreFetch()
    }

    override val isScrollEnabled: Boolean
        get() {
            return musicBarViewModel.favouriteStatus() == Status.SUCCESS
        }


    override fun onResume() {
        super.onResume()
        musicBarViewModel.fetchMusic(FetchType.NORMAL_FETCH)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
