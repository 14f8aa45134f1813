/*
 * Decides, from a challenge's type, remote settings and whether the "ugc_vemaker" dynamic feature
 * is installed, whether a challenge can be used and whether its tag is shown. Settings and install
 * state are read on every call, and nothing is cached. isChallengeEnabled and isChallengeVisible
 * apply largely the same per-type rules, but isChallengeEnabled has an extra global settings gate
 * and also demands valid effect infos for "effect". Only isChallengeVisible accepts "song",
 * "activity_topic" and "cc_unsupport", while isChallengeEnabled returns false for them.
 */
package com.ss.android.buzz.section.other

import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.buzz.util.TopicStyleChecker

object ChallengeTagFilter {
    /**
     * True only for the "song" type, and only while the settings flag is on.
     */
    fun canUseSong(type: String?): Boolean {
        return UgcSettings.getRefreshInterval() && type == "song"
    }

    /**
     * A null challenge gives false, and the type must be "cc_unsupport" with an action URL
     * present.
     */
    fun isUnsupportedCcChallenge(challenge: BuzzChallenge?): Boolean {
        return challenge != null && challenge.type == "cc_unsupport" && challenge.hasActionUrl()
    }

    fun isChallengeEnabled(ch: BuzzChallenge?): Boolean {
        // Global gate that turns every challenge type off before any per-type rule is checked.
        if (!UgcSettings.getStartOffset()) {
            return false
        }
        // Checked once before the type switch, even for types such as "cc_template_edit" that
        // ignore it.
        val ugcModuleInstalled = DynamicInstaller.isFeatureInstalledWithDependencies("ugc_vemaker")
        // A null challenge or a null type returns false here, before any per-type rule. Unknown
        // types fall to the else branch and also give false.
        return when (ch?.type ?: return false) {
            "effect" ->
                ugcModuleInstalled && ch?.hasValidEffectInfos() == true
            "filter" ->
                ugcModuleInstalled && ch?.hasValidEffectInfos() == true && UgcSettings.getCdnHost()
            "sticker" ->
                ugcModuleInstalled && ch?.hasValidEffectInfos() == true
            "style" ->
                ugcModuleInstalled && ch?.hasValidEffectInfos() == true
            "template" ->
                ugcModuleInstalled && UgcSettingsReader.getIsLogEnabled() && ch?.hasValidEffectInfos() == true
            "meme" ->
                ugcModuleInstalled && UgcSettings.getVideoBitrateLevel()
            "bg_template" ->
                ugcModuleInstalled && UgcSettingsReader.getIsLocalCacheEnabled() && ch?.hasValidEffectInfos() == true
            "cc_template_edit" ->
                ch?.hasActionUrl() == true
            "generate_video" -> ugcModuleInstalled
            else -> false
        }
    }


    /**
     * With skipActivityTopic set, an "activity_topic" challenge is rejected before its own style
     * check runs. A null challenge or unknown type gives false, and "song" depends only on a
     * setting, not on the installed feature.
     */
    fun isChallengeVisible(challenge: BuzzChallenge?, skipActivityTopic: Boolean = false): Boolean {
        if (skipActivityTopic && challenge?.type == "activity_topic") {
            return false
        }
        val ugcVemakerInstalled = DynamicInstaller.isFeatureInstalledWithDependencies("ugc_vemaker")
        return when (challenge?.type) {
            "song" -> UgcSettings.getReadTimeout()
            "effect" -> ugcVemakerInstalled
            "filter" -> ugcVemakerInstalled && challenge?.hasValidEffectInfos() == true && UgcSettings.getCdnHost()
            "sticker" -> ugcVemakerInstalled && challenge?.hasValidEffectInfos() == true
            "style" -> ugcVemakerInstalled && challenge?.hasValidEffectInfos() == true
            "template" -> ugcVemakerInstalled && UgcSettingsReader.getIsLogEnabled() && challenge?.hasValidEffectInfos() == true
            "meme" -> ugcVemakerInstalled && UgcSettings.getVideoBitrateLevel()
            "bg_template" -> ugcVemakerInstalled && UgcSettingsReader.getIsLocalCacheEnabled() && challenge?.hasValidEffectInfos() == true
            "activity_topic" -> TopicStyleChecker.shouldShowTopic()
            "cc_unsupport" -> challenge?.hasActionUrl() == true
            "cc_template_edit" -> challenge?.hasActionUrl() == true
            "generate_video" -> ugcVemakerInstalled
            else -> false
        }
    }

}
