package com.ss.android.article.ugc.ui.bean

import com.ss.android.article.ugc.bean.MusicStatus
import com.ss.android.article.ugc.bean.MusicStoreCategory
import com.ss.android.buzz.BuzzMusic

/** A row of the music store's main list. */
interface MusicStoreItem

/** A row of a song list of the music store. */
interface SongListItem

/** A song, with the state the player is in for it. */
data class MusicStoreSongItem(val music: BuzzMusic, val status: MusicStatus = MusicStatus.IDLE) : MusicStoreItem, SongListItem

/** A tile of the main list: one category of songs. */
data class SongItem(val info: MusicStoreCategory) : MusicStoreItem

/** A header cell of a song list. */
class SongHeaderItem : SongListItem

/** The row under the song picked in a list, which confirms it. */
data class SelectResultItem(val music: BuzzMusic) : SongListItem

/** The song confirmed in the main list. */
data class MusicSelection(val music: BuzzMusic)

/** The category whose songs the song page shows: its title and id. */
data class SelectedSong(val name: String?, val id: Long)
