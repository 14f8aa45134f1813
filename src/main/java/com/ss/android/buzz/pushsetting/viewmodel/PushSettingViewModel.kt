/*
 * Loads push-setting items in a background coroutine and publishes them through LiveData. The
 * coroutine scope's job is cancelled when the view model is cleared, and enablement checks are
 * passed straight to the repository.
 */
package com.ss.android.buzz.pushsetting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.pushsetting.data.PushSettingRepository
import com.ss.android.buzz.pushsetting.view.BaseItem
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PushSettingViewModel : ViewModel() {
    val settingsLiveData: MutableLiveData<List<BaseItem>> = MutableLiveData()
    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so later loadSettings calls
     * can still launch.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(job + ThreadPools.backgroundDispatcher())

    val repository: PushSettingRepository? = PushSettingRepository

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    fun loadSettings() {
        scope.launch {
            // postValue is used because this code runs off the main thread; a null repository
            // posts null.
            settingsLiveData.postValue(repository?.getInitialSettingItems())
            // Pending posts coalesce, so observers may see only this later list.
            settingsLiveData.postValue(repository?.getSettingItems())
        }
    }

    fun isSettingEnabled(id: Int, defVal: Int): Boolean? {
        return repository?.isSettingEnabled(id, defVal)
    }
}
