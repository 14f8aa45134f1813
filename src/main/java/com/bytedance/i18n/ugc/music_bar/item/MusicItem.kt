/*
 * Pairs a track with its display state: playback status, selection, origin, an optional
 * string-resource tag and an optional favourite flag, all defaulted except the track.
 */
package com.bytedance.i18n.ugc.music_bar.item

import androidx.annotation.StringRes
import com.bytedance.i18n.ugc.music_common.MusicOrigin
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.buzz.BuzzMusic

data class MusicItem(
    val music: BuzzMusic,
    val playStatus:UgcMusicStatus = UgcMusicStatus.STATE_IDLE,
    val isSelected: Boolean = false,
    val origin: MusicOrigin = MusicOrigin.MUSIC_BAR,
    @StringRes
    val tagString:Int? = null,
    val isFavorite: Boolean? = null
) : MusicItemBase()
