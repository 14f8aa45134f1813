package com.ss.android.buzz.main

import com.bytedance.i18n.business.helo.entrance.settings.HeloEntranceSettings
import com.bytedance.i18n.di.ServiceBinding

/** The main page (BuzzMainActivity, the launcher activity) is always the entrance: no setting switches it. */
@ServiceBinding(HeloEntranceSettings::class)
class HeloEntranceSettingsImpl : HeloEntranceSettings {
    override fun isEntranceEnabled(): Boolean = true
}
