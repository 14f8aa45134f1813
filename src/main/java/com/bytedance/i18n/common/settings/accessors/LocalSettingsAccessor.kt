package com.bytedance.i18n.common.settings.accessors

/** SettingsManager, as the callers of local settings name it. */
typealias LocalSettingsAccessor = com.bytedance.i18n.common.settings.SettingsManager
