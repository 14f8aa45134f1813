/*
 * Supplies MusicBarViewModel instances built around one MusicBarParam, so the view-model provider
 * can construct that model with an argument.
 */
package com.bytedance.i18n.ugc.music_bar.uiold.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.music_bar.MusicBarParam

class MusicBarViewModelFactory(private val musicBarParam: MusicBarParam) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MusicBarViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MusicBarViewModel(musicBarParam) as T
        }
        // Any requested class that MusicBarViewModel cannot be assigned to is rejected.
        throw  IllegalArgumentException("unsupported type")
    }
}
