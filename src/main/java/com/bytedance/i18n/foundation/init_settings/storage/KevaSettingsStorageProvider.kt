package com.bytedance.i18n.foundation.init_settings.storage

import com.bytedance.news.common.settings.api.StorageFactory
import com.bytedance.news.common.settings.api.i

/**
 * Gives the settings framework one Keva-backed store per settings storage key.
 */
class KevaSettingsStorageProvider : StorageFactory {
    override fun a(name: String): i = KevaSettingsStorage(name)
}
