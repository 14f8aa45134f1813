package com.ss.i18n.android.whatsapp.settings

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.SettingsKey

/** The WhatsApp channel's server settings: the packages of system share targets that are shared to as WhatsApp. */
@SettingsKey("whatsapp_cloud_settings")
interface WhatsappCloudSettings : ISettings {
    val packageWhitelist: List<String>?

    companion object {
        fun getSettingsModel(): WhatsappCloudSettings? = obtainSettings(WhatsappCloudSettings::class)
    }
}
