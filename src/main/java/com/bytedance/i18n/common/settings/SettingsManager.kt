/*
 * Every method of this SettingsManager ends in the accessors package's obtainSettings, so server
 * and local settings come from one lookup; the many names only serve callers that already use
 * them.
 */
package com.bytedance.i18n.common.settings

import kotlin.reflect.KClass

/** Hands out settings interfaces, server and local alike, from the settings framework. */
object SettingsManager {
    @JvmStatic fun <T : Any> obtainSettings(settingsClass: KClass<T>): T = com.bytedance.i18n.common.settings.accessors.obtainSettings(settingsClass)
    /**
     * Inside this object the unqualified obtainSettings is the member above, not the top-level
     * function, so this line and those below all go through it.
     */
    @JvmStatic fun <T : Any> obtainLocalSettings(settingsClass: KClass<T>): T = obtainSettings(settingsClass)
    @JvmStatic fun <T : Any> getSettings(settingsClass: KClass<T>): T = obtainSettings(settingsClass)
    @JvmStatic fun <T : Any> getLocalSettings(settingsClass: KClass<T>): T = obtainSettings(settingsClass)
    @JvmStatic fun <T : Any> obtain(settingsClass: KClass<T>): T = obtainSettings(settingsClass)
    @JvmStatic fun <T : Any> obtainLocal(settingsClass: KClass<T>): T = obtainSettings(settingsClass)
    @JvmStatic fun <T : Any> get(settingsClass: KClass<T>): T = obtainSettings(settingsClass)
}
