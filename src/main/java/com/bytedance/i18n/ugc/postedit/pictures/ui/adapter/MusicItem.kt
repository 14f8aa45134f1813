package com.bytedance.i18n.ugc.postedit.pictures.ui.adapter

import com.ss.android.buzz.BuzzMusic

/** A row of the music chooser. */
sealed class MusicItem {
    object NoMusic : MusicItem()
    object StoreEntry : MusicItem()
    object More : MusicItem()
    object LoadMore : MusicItem()
}

/** A song of the music chooser, marked while it is the one previewed. */
data class SelectableMusicItem(val music: BuzzMusic, val selected: Boolean) : MusicItem()
