/*
 * Pairs a track with its current playback status.
 */
package com.bytedance.i18n.ugc.music_bar.item

import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.buzz.BuzzMusic

data class MusicPlayingStatus(
    val music: BuzzMusic,
    val status: UgcMusicStatus
)
