package com.bytedance.i18n.common.settings.accessors

/** SettingsManager, as some callers name it. */
typealias SettingsAccessor = com.bytedance.i18n.common.settings.SettingsManager

/** SettingsManager, under the name the home tab calls it by. */
typealias SettingsObtainKt = com.bytedance.i18n.common.settings.SettingsManager
