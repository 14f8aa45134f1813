package com.bytedance.i18n.common.settings

/** SettingsManager, as some callers name it. */
typealias SettingsAccessor = SettingsManager
