package com.ss.android.article.ugc.ui.bean

import androidx.fragment.app.Fragment
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.buzz.BuzzMusic

/** The song as a song list shows it for the player's state, the same as the bottom bar does. */
object SongStatusFactory {
    fun create(fragment: Fragment, music: BuzzMusic, status: UgcMusicStatus) = BottomBarItemFactory.create(music, status)
}
