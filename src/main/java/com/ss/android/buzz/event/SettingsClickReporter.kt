/*
 * Acts as the bound SettingsClickService, wrapping each position from onSettingsClick in a
 * SettingsClickEvent that is passed to sendEvent.
 */
package com.ss.android.buzz.event

import com.bytedance.i18n.business.settings.service.event.SettingsClickService
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(SettingsClickService::class)
class SettingsClickReporter : SettingsClickService {
    override fun onSettingsClick(position: String) {
        sendEvent(
            SettingsClickEvent(position)
        )
    }
}
