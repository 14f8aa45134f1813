/*
 * The companion's methods forward to SettingsManager.obtainSettings, so a settings interface is
 * looked up the same way whichever object a caller names, and the local variants take the same
 * path as the server ones.
 */
package com.bytedance.i18n.common.settings

import kotlin.reflect.KClass

/** Hands out settings interfaces, as SettingsManager does. */
class SettingsProvider {
    companion object {
        @JvmStatic fun <T : Any> obtainSettings(settingsClass: KClass<T>): T = SettingsManager.obtainSettings(settingsClass)
        @JvmStatic fun <T : Any> obtainLocalSettings(settingsClass: KClass<T>): T = SettingsManager.obtainSettings(settingsClass)
        @JvmStatic fun <T : Any> getSettings(settingsClass: KClass<T>): T = SettingsManager.obtainSettings(settingsClass)
        @JvmStatic fun <T : Any> getLocalSettings(settingsClass: KClass<T>): T = SettingsManager.obtainSettings(settingsClass)
        @JvmStatic fun <T : Any> obtain(settingsClass: KClass<T>): T = SettingsManager.obtainSettings(settingsClass)
        @JvmStatic fun <T : Any> get(settingsClass: KClass<T>): T = SettingsManager.obtainSettings(settingsClass)
    }
}
