/*
 * Top-level lookups that hand the Java class of the given KClass to the framework's
 * SettingsManager.obtain; the local and server variants make the same call.
 */
package com.bytedance.i18n.common.settings.accessors

import com.bytedance.news.common.settings.SettingsManager
import kotlin.reflect.KClass

/** The settings of the given interface, as the settings framework holds them. */
fun <T : Any> obtainSettings(settingsClass: KClass<T>): T = SettingsManager.obtain(settingsClass.java)

/**
 * Reified T lets callers write obtainSettings<X>() with no class argument; T::class feeds the
 * overload above.
 */
inline fun <reified T : Any> obtainSettings(): T = obtainSettings(T::class)

fun <T : Any> obtainLocalSettings(settingsClass: KClass<T>): T = SettingsManager.obtain(settingsClass.java)

inline fun <reified T : Any> obtainLocalSettings(): T = obtainLocalSettings(T::class)

fun <T : Any> getSettings(settingsClass: KClass<T>): T = SettingsManager.obtain(settingsClass.java)

fun <T : Any> getLocalSettings(settingsClass: KClass<T>): T = SettingsManager.obtain(settingsClass.java)
