/*
 * Builds a MediaChooserViewModel for a ViewModelProvider and passes it the MediaChooserOptions
 * held by the factory. A requested class that is neither MediaChooserViewModel nor one of its
 * supertypes is rejected with IllegalArgumentException.
 */
package com.bytedance.mediachooser.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.mediachooser.MediaChooserOptions

class MediaChooserViewModelFactory(
    private val option: MediaChooserOptions
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MediaChooserViewModel::class.java)) {
            val viewModel = MediaChooserViewModel(option) as? T
            return viewModel
                ?: throw IllegalArgumentException("BuzzMediaChooserViewModelPaging can't cast to ${modelClass.simpleName}")
        } else {
            throw IllegalArgumentException("ViewModel Not Found")
        }
    }
}
