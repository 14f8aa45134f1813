package com.bytedance.i18n.common.settings.accessors

import kotlin.reflect.KClass

/** The settings framework's interfaces, server and local, for callers that name this object. */
object SettingsAccessors {
    @JvmStatic fun <T : Any> obtainSettings(settingsClass: KClass<T>): T =
        com.bytedance.i18n.common.settings.accessors.obtainSettings(settingsClass)

    @JvmStatic fun <T : Any> obtainLocalSettings(settingsClass: KClass<T>): T =
        com.bytedance.i18n.common.settings.accessors.obtainLocalSettings(settingsClass)
}
