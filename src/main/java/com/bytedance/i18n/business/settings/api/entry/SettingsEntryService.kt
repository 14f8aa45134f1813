/*
 * Each entry to the settings page is sent at once as an enter_setting event whose enter_from param
 * is the entrance passed in; nothing is returned for the caller to send.
 */
package com.bytedance.i18n.business.settings.api.entry

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.sendAsyncEvent

/**
 * Told when the settings page is entered, and from which entrance.
 */
interface SettingsEntryService {
    fun onEnterSettings(enterFrom: String)
}

@ServiceBinding(SettingsEntryService::class)
class SettingsEntryServiceImpl : SettingsEntryService {
    override fun onEnterSettings(enterFrom: String) {
        sendAsyncEvent(object : AsyncEvent() {
            override fun eventName(): String = "enter_setting"
        }.putParams(mapOf("enter_from" to enterFrom)))
    }
}
