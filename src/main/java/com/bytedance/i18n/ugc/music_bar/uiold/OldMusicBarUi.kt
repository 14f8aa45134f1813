/*
 * Hosts the old music bar fragment. It reads its param from arguments, gets the music bar view
 * model with the activity and a player tied to the view's lifecycle, and shows the view model's
 * merged list in a horizontal row. Taps on songs play them, reaching the list's end loads more,
 * and Done passes the choice on through the view model.
 */
package com.bytedance.i18n.ugc.music_bar.uiold

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.music_bar.MusicBarParam
import com.bytedance.i18n.ugc.music_bar.uinew.adapter.MusicBarAdapter
import com.bytedance.i18n.ugc.music_bar.uiold.viewmodel.MusicBarViewModel
import com.bytedance.i18n.ugc.music_bar.util.obtainMusicBarViewModel
import com.ss.android.article.ugc.music.MusicPlayerManager2
import com.ss.android.uilib.base.page.BasePageFragment
import world.social.group.video.share.R

/**
 * The music bar in its first (old) form: one list of songs from the old view model; a tap plays
 * and chooses a song, Done publishes the choice and closes the bar.
 */
class OldMusicBarUi : BasePageFragment() {
    private lateinit var musicBarViewModel: MusicBarViewModel
    private lateinit var player: MusicPlayerManager2

    companion object {
        fun newInstance(musicBarParam: MusicBarParam): OldMusicBarUi = OldMusicBarUi().apply {
            // This key must match the one read in onViewCreated, or the fragment throws there.
            arguments = Bundle().apply { putParcelable("music_bar_params", musicBarParam) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ugc_music_bar_old_ui, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No view model can be built without the param, so a fragment created other than through
        // newInstance fails here at once.
        val param = requireArguments().getParcelable<MusicBarParam>("music_bar_params")
            ?: throw IllegalArgumentException("music bar params should not be null")
        musicBarViewModel = obtainMusicBarViewModel(requireActivity(), param)
        player = musicBarViewModel.createPlayer(viewLifecycleOwner, eventParamHelper)
        // Favourite and store taps do nothing in this form of the bar.
        val adapter = MusicBarAdapter(
            onMusicShow = { musicBarViewModel.reportItemShown(it) },
            onClickMusic = { musicBarViewModel.playMusic(player, it.music, it.origin) },
            onClickFavourite = {},
            onClickStore = {},
            onLoadMore = { musicBarViewModel.loadMore() }
        )
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }
        // Observed with the view's lifecycle, so a destroyed view stops getting list updates and a
        // recreated one subscribes again.
        musicBarViewModel.mergedLiveData.observe(viewLifecycleOwner, Observer { adapter.submitItems(it) })
        view.findViewById<View>(R.id.music_done).setOnClickListener {
            musicBarViewModel.updateLiveData()
            musicBarViewModel.resetStickyState()
        }
        // The first page is asked for only after the observer is in place; then playback is
        // restored on the player made above, and exposure is reported last.
        musicBarViewModel.loadFirstPage()
        musicBarViewModel.restorePlayback(player)
        musicBarViewModel.reportExposure()
    }
}
