package com.ss.android.application.article.music.player

import com.ss.android.application.article.music.api.MusicPlayer
import com.ss.android.application.article.music.listener.MusicErrorListener
import com.ss.android.buzz.component.music.MusicPlayViewModel

/** Makes a music player, and the view model that a page plays it through. */
interface MusicPlayerFactory {
    fun createPlayer(recorder: MusicErrorListener?): MusicPlayer

    fun createPlayViewModel(musicPlayer: MusicPlayer): MusicPlayViewModel
}
