package com.bytedance.i18n.ugc.postedit.postedit.section.music.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.buzz.BuzzMusic

/**
 * The music of the post being edited, shared by the edit page's sections; null when none is set.
 */
class UgcPostEditMusicViewModel : ViewModel() {
    private val musicData = MutableLiveData<BuzzMusic?>()

    fun getMusicData(): MutableLiveData<BuzzMusic?> = musicData
}
