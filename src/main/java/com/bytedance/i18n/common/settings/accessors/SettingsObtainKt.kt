/*
 * Extension functions that let a Kotlin class reference fetch its settings instance by handing its
 * Java class to SettingsManager.obtain.
 */
package com.bytedance.i18n.common.settings.accessors

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.annotation.ILocalSettings
import com.bytedance.news.common.settings.api.annotation.ISettings
import kotlin.reflect.KClass

fun <T : ISettings> KClass<T>.obtainSettings(): T {
    return SettingsManager.obtain(this.java)
}

fun <T : ILocalSettings> KClass<T>.obtainLocalSettings(): T {
    return SettingsManager.obtain(this.java)
}
