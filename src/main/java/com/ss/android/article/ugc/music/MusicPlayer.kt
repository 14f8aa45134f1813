package com.ss.android.article.ugc.music

import com.ss.android.buzz.BuzzMusic

/** The music store's player, under the name that its pages use. */
typealias MusicPlayer = MusicPlayerManager2

/** Plays [music] at once from its start, asking for the audio focus first when [changeRequestFocus]. */
fun MusicPlayerManager2.play(music: BuzzMusic, changeRequestFocus: Boolean = false) {
    if (changeRequestFocus) requestFocus(true)
    play(music, true, false)
}
