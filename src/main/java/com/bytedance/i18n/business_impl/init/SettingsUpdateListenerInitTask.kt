/*
 * Exposes a LiveData that switches from false to true on the first settings update after the task
 * runs. The listener then unregisters itself, so the value changes only once.
 */
package com.bytedance.i18n.business_impl.init

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.lego.init.model.InitTask
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.SettingsUpdateListener
import com.bytedance.news.common.settings.api.SettingsData

class SettingsUpdateListenerInitTask : InitTask() {

    override fun run() {
        SettingsRegistrar.registerListener(SettingsChangeListener(), true)
    }

    internal class SettingsChangeListener : SettingsUpdateListener {

        override fun onSettingsUpdate(settingsData: SettingsData?) {
            CoreUtils.logger.info(
                "APP_UPDATED_TASK",
                "onSettingsUpdate; remote: ${settingsData?.isRemote}"
            )
            // LiveData.setValue must be called on the main thread, so this callback has to arrive
            // there.
            updatedState.setValue(true)
            SettingsRegistrar.unregisterListener(this)
        }
    }

    companion object {
        private val updatedState = MutableLiveData(false)
        /**
         * Callers get a read-only view; only the listener can write the value.
         */
        val updatedStateLiveData: LiveData<Boolean> = updatedState
    }
}
