package com.bytedance.i18n.sdk.fresco.setting

import com.bytedance.news.common.settings.api.annotation.ISettings

/**
 * The image SDK's server settings.
 */
interface IFrescoSettings : ISettings {
    fun getFrescoSettingConfig(): FrescoSettingConfig
}

class FrescoSettingConfig(
    /** The share of successful image loads that the monitor reports, from 0 to 1. */
    private val monitorSampleRate: Double = 0.0
) {
    fun getMonitorSampleRate() = monitorSampleRate
}
