package com.bytedance.i18n.ugc.music_bar.uinew.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.music_bar.MusicBarParam

/** Builds the new music bar's view model with its param; any other class throws. */
class MusicBarViewModelNewFactory(private val musicBarParam: MusicBarParam) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MusicBarViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MusicBarViewModel(musicBarParam) as T
        }
        throw IllegalArgumentException("unsupported type")
    }
}
