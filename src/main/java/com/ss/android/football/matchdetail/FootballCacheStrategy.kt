/*
 * Registers the football header config entry with the cache service, choosing the all-cache-store
 * option and enabling caching when either the football settings flag or the pre-install layout
 * switch is on.
 */
package com.ss.android.football.matchdetail

import com.bytedance.i18n.common.secopen.service.config.ConfigEntry
import com.bytedance.i18n.common.secopen.service.model.DataCacheChoice
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.football.config.AndroidGoPreInstallConfig
import com.ss.android.football.model.FootballMatchDetailModel
import com.ss.android.football.model.setting.IFootballSettings

@ServiceBinding(ConfigEntry::class)
class FootballCacheStrategy : ConfigEntry {
    override fun getModuleName() = "football"

    override fun getConfigId() = "football_header"

    override fun getDataCacheChoice() = DataCacheChoice.ALL_CACHE_STORE

    override fun isCacheEnabled() = SettingsManager.obtainSettings(IFootballSettings::class).footballConfig.isCacheEnabled()
        || AndroidGoPreInstallConfig.allLayout.isEnabled()

    /**
     * 比赛未结束时原样保留，否则清空 progress 后保留
     */
    fun filter(model: FootballMatchDetailModel?): FootballMatchDetailModel? {
        return when {
            // A null progress or status compares as null, not false, so it falls to the copy
            // branch; a null model yields null.
            model?.progress?.status?.isFinished() == false -> model
            else -> model?.copy(progress = null)
        }
    }
}
