/*
 * Builds a fresh PrivacySettingViewModel on every request, whatever class is asked for.
 */
package com.bytedance.i18n.im.privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PrivacySettingViewModelFactory() : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PrivacySettingViewModel() as T
    }
}
