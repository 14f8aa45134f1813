/*
 * On an app upgrade, dispatches an update-launch event and sets a process-wide flag, exposed
 * read-only through the companion's LiveData for observers.
 */
package com.ss.android.buzz.ug.updatelanding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.app_install.AppVersionChangeListener as AppInstallCallback
import com.ss.android.buzz.ug.updatelanding.event.UpdateLandingEvents
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

@ServiceBinding(AppInstallCallback::class)
class UpdateLandingTrigger : AppInstallCallback {
    companion object {
        private val landingStateData = MutableLiveData(false)
        private val landingState: LiveData<Boolean> = landingStateData

        fun getLandingState(): LiveData<Boolean> = landingState
    }

    override fun onVersionChanged(oldVersionCode: Int, newVersionCode: Int) {
        // Fires only for an upgrade from a known version: 4→5 fires, while 0→5 and 5→5 skip.
        if (oldVersionCode >= 1 && newVersionCode > oldVersionCode) {
            AsyncEventDispatcher.dispatch(UpdateLandingEvents.AppUpdatedLaunchEvent(-1))
            // postValue works off the main thread, and nothing here resets the flag to false.
            landingStateData.postValue(true)
        }
    }
}
