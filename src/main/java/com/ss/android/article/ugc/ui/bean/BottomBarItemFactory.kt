package com.ss.android.article.ugc.ui.bean

import com.ss.android.article.ugc.bean.MusicStatus
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.buzz.BuzzMusic

/** The song as the bottom bar shows it for the player's state. */
object BottomBarItemFactory {
    fun create(music: BuzzMusic, status: UgcMusicStatus) = MusicStoreSongItem(music, when (status) {
        UgcMusicStatus.STATE_BUFFERING, UgcMusicStatus.STATE_PLAYING -> MusicStatus.PLAYING
        UgcMusicStatus.STATE_ERROR -> MusicStatus.ERROR
        else -> MusicStatus.IDLE
    })
}
