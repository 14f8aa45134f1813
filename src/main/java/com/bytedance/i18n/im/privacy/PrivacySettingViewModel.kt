/*
 * Holds the current privacy SettingItem in LiveData and changes it through
 * PrivacySettingRepository on a background dispatcher. loadSettingItem must succeed before
 * updateSetting does anything. Each successful load or update is also passed to
 * ImPrivacySettingService before it is posted.
 */
package com.bytedance.i18n.im.privacy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.im.service.ImPrivacySettingService
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.privacy.model.SettingItem
import kotlinx.coroutines.launch

class PrivacySettingViewModel : ViewModel() {
    private val repository = PrivacySettingRepository()
    private val settingItemLiveData = MutableLiveData<SettingItem?>()

    fun getSettingItemLiveData(): MutableLiveData<SettingItem?> {
        return settingItemLiveData
    }

    fun loadSettingItem() {
        viewModelScope.launch(ThreadPools.backgroundDispatcher()) {
            val item = repository.fetchSettingItem()
            if (item != null) {
                ClassRegistry.require(ImPrivacySettingService::class.java, 611, 2).updatePrivacySetting(item.value)
                settingItemLiveData.postValue(item)
            }
        }
    }

    fun updateSetting(setting: Int) {
        // With no item loaded yet there is nothing to compare or update, so the call is dropped.
        val current = settingItemLiveData.value ?: return

        // Choosing the value already stored sends no request.
        if (setting != current.value) {
            viewModelScope.launch(ThreadPools.backgroundDispatcher()) {
                val result = repository.updateSetting(current.id, setting)
                if (result) {
                    ClassRegistry.require(ImPrivacySettingService::class.java, 611, 2).updatePrivacySetting(setting)
                    val item = current.copy(value = setting)
                    settingItemLiveData.postValue(item)
                } else {
                    // On failure, a copy of the unchanged item is posted so that observers receive
                    // the stored value again.
                    val item = current.copy()
                    settingItemLiveData.postValue(item)
                }
            }
        }

    }
}
