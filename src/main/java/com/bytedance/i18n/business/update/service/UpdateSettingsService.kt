package com.bytedance.i18n.business.update.service

import com.bytedance.i18n.business.update.settings.model.UpdateConfig

/**
 * The update settings, and the version text that the settings page shows.
 */
interface UpdateSettingsService {
    fun getUpdateConfig(): UpdateConfig

    fun getUpdateDialogShow(): Boolean

    fun getVersionDisplayText(): String
}
