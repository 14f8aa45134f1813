package com.ss.android.article.ugc.viewmodel

import androidx.lifecycle.ViewModel
import com.ss.android.article.ugc.bean.PlayPosition
import com.ss.android.buzz.BuzzMusic

/** What the music store was opened with, and where the song that plays was started. */
class MusicStorePageViewModel : ViewModel() {
    var music: BuzzMusic? = null
    var templateMusic: BuzzMusic? = null
    var needDownload = false
    var deletable = true
    var playPosition = PlayPosition.NONE
    var lastPlayPosition = PlayPosition.NONE
    var bottomBarHidden = false
}
