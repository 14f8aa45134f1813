/*
 * Supplies the AppLog SDK with an event blacklist and a refactor switch, both read fresh from app
 * settings on each call.
 */
package com.bytedance.i18n.init_applog.sdk

import com.bytedance.i18n.applog.api.AppLogEventConfig
import com.bytedance.i18n.applog.config.RefactorSwitch
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.init_applog.settings.IAppLogAppSettings

@ServiceBinding(AppLogEventConfig::class)
public final class AppLogEventFilter : AppLogEventConfig {
    override fun getEventBlacklist(): Set<String> {
        val settings : IAppLogAppSettings = obtainSettings(IAppLogAppSettings::class)
        // Repeated event names collapse into one set entry.
        return settings.appLogEventBlacklist().toSet()
    }

    override fun isRefactorEnabled(): Boolean {
        val settings : IAppLogAppSettings = obtainSettings(IAppLogAppSettings::class)
        // The && short-circuits, so the registry lookup runs only when the setting is true.
        return settings.applogRefactor() && ClassRegistry.require(RefactorSwitch::class.java, 678, 1).isEnabled()
    }
}
