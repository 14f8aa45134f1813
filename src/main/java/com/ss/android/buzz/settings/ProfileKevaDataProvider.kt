/*
 * Implements the BuzzSettings2 service by reading and writing profile values. Each value comes
 * from either IKevaProfileSettings, through obtainSettings, or IKevaProfileLocalSettings, through
 * obtainLocalSettings. Setters exist only for local values. The favorite tab style, the post
 * empty-view config and the recommend-friends flag are read-only here. The class keeps no state,
 * and every call fetches its settings object again.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.settings.profile.ProfileTabConfig
import com.ss.android.buzz.settings.config.BadgeConfig
import java.util.HashMap

@ServiceBinding(BuzzSettings2::class)
class ProfileKevaDataProvider : BuzzSettings2 {

    override fun getCreatorLevel(): Int {
        return SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).creatorLevel
    }

    override fun getProfileFavoriteTabStyle(): Int {
        return SettingsManager.obtainSettings(IKevaProfileSettings::class).profileFavoriteTabStyle
    }

    override fun getUserHeloIDMap(): HashMap<Long, String> {
        return SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).userHeloIDMap
    }

    override fun getProfilePostEmptyViewConfig(): ProfileTabConfig {
        return SettingsManager.obtainSettings(IKevaProfileSettings::class).profilePostEmptyViewConfig
    }

    override fun enableShowRecommendFriendsCard(): Boolean {
        return SettingsManager.obtainSettings(IKevaProfileSettings::class).enableShowRecommendFriendsCard()
    }

    /**
     * Returns null when no promoteBadgeConfig is stored, and also when the stored config's
     * promotePageLink is null.
     */
    override fun getPromotePageLink(): String? {
        return SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).promoteBadgeConfig?.promotePageLink
    }

    override fun getUgcEntranceEmptyViewBindCount(): Int {
        return SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).ugcEntranceEmptyViewBindCount
    }

    override fun getRecommendCardEmptyViewBindCount(): Int {
        return SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).recommendCardEmptyViewBindCount
    }

    override fun setCreatorLevel(level: Int) {
        SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).creatorLevel = level
    }

    override fun setUgcEntranceEmptyViewBindCount(count: Int) {
        SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).ugcEntranceEmptyViewBindCount = count
    }

    override fun setRecommendCardEmptyViewBindCount(count: Int) {
        SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).recommendCardEmptyViewBindCount = count
    }

    /**
     * Works by read, modify, write. It takes the stored BadgeConfig, or a new default BadgeConfig
     * when none is stored, and sets only its click flag. The other fields keep whatever values the
     * object already had.
     */
    override fun setHasClickPromoteBadge(hasClick: Boolean) {
        val promoteBadgeConfig = SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).promoteBadgeConfig
            ?: BadgeConfig()
        promoteBadgeConfig.hasClickBadgeInSettingBtn = hasClick
        // The write-back is what saves a newly made BadgeConfig, and it sends the changed flag
        // through the settings setter for a stored one too.
        SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).promoteBadgeConfig = promoteBadgeConfig
    }

}
