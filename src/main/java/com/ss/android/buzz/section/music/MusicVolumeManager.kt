package com.ss.android.buzz.section.music

import androidx.lifecycle.MutableLiveData

/** The volume of the music that a post plays: 0 is muted. */
object MusicVolumeManager {
    val volumeLiveData = MutableLiveData<Int>()
}
