package com.bytedance.i18n.business.preinstall.config

import com.bytedance.i18n.business.settings.api.UserSettingsService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import kotlinx.coroutines.Deferred

/** The settings that an install keeps on the server, such as the video download quality. */
interface AndroidGoPreInstallConfig {
    /** Stores [settings]; completes with whether the server took them. */
    fun save(settings: Map<String, String>): Deferred<Boolean>
}

/** Saves through the user's settings on the server. */
@ServiceBinding(AndroidGoPreInstallConfig::class)
class AndroidGoPreInstallConfigImpl : AndroidGoPreInstallConfig {
    override fun save(settings: Map<String, String>): Deferred<Boolean> =
        ClassRegistry.require(UserSettingsService::class.java).uploadSettings(settings)
}
