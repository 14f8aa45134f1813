/*
 * Recommend tab of the music bar: its emptyAction calls loadMoreRepository, scrolling is allowed
 * only while the hot status is SUCCESS, and the music list is refreshed each time the view is
 * created.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.view

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.ugc.common_model.utils.Status

class RecommendTabFragment : MusicBarFragment() {
    override val tabKey = "tab_recommend"

    override val emptyAction: () -> Unit = {
        musicBarViewModel.loadMoreRepository()
    }

    override val isScrollEnabled: Boolean
        get() {
            return musicBarViewModel.hotStatus() == Status.SUCCESS
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        musicBarViewModel.refreshMusic()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
