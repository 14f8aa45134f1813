package com.bytedance.i18n.common.settings.accessors

/** SettingsManager, as some callers name it. */
typealias SettingsAccessor = com.bytedance.i18n.common.settings.SettingsManager
