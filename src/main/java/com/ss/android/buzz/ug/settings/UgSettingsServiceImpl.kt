package com.ss.android.buzz.ug.settings

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.ug.diwali.model.DiwaliConfig

/**
 * The growth settings, read from the services that hold each of them; the Diwali entrance is the
 * campaign's config where a config service is bound, and none otherwise.
 */
@ServiceBinding(IUgSettingsService::class)
class UgSettingsServiceImpl : IUgSettingsService {
    private val settings = object : IUgSettingsService.UgSettings {
        override fun getDiwaliEntrance(): DiwaliConfig? =
            ClassRegistry.getOrNull(DiwaliConfigService::class.java)?.provideDiwaliConfig()
    }

    override fun getSettings(): IUgSettingsService.UgSettings = settings
}
