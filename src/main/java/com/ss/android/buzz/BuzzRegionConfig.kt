/*
 * Answers per-feature experiment questions for the current country, which is read from
 * RegionHelper on every call. For "ID" and "BR" most methods return the matching Experiments
 * value, while every other country, including a null code, gets a fixed default such as false, 0
 * or a default-constructed config. Some methods compare the raw country code and others uppercase
 * it first, so a lowercase code only matches in the latter. The trends limit and UGC campaign flag
 * depend on AccountService and remote settings instead, and the select-interest value is cached in
 * local settings after its first lookup.
 */
package com.ss.android.buzz

import android.content.Context
import com.bytedance.dataplatform.Experiments
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.campaign.IUgcCampaignRevertSettings
import com.ss.android.buzz.selectInterest.ISelectInterestLocalSettings
import com.ss.android.buzz.trends.ITrendsRevertSettings
import com.ss.android.buzz.ugc.UgcGuideTipConfig
import com.ss.android.buzz.ugc.UgcStyleTemplateConfig
import java.util.Locale
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings

@ServiceBinding(BuzzExperimentSettings::class)
class BuzzRegionConfig: BuzzExperimentSettings {

    companion object {
    }

    override fun getTrendsLimit(): Int {
        val accountService: AccountService = ClassRegistry.require(AccountService::class.java, 299, 1)
        // A trends-blocked account gets a fixed limit of 3; otherwise the limit comes from the
        // trends revert settings.
        if (accountService.isTrendsBlocked()) {
            return 3
        }
        return obtainSettings(ITrendsRevertSettings::class).config.trendsLimit()
    }

    override fun getDefaultTrendsType(): Int {
        return 0
    }

    override fun shouldShowAppInstall(): Boolean {
        // Only BR can show the install prompt, and only while AppInstallState reports the app as
        // not updated.
        return when (RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext())) {
            "BR" -> AppInstallState.isNotUpdated()
            else -> false
        }
    }

    override fun isUgcCampaignEnabled(): Boolean {
        // True when the revert setting is off, and also true whenever the account is UGC-campaign
        // blocked, whatever the revert setting says.
        return !obtainSettings(IUgcCampaignRevertSettings::class).revert() ||
            ClassRegistry.require(AccountService::class.java, 299, 1).isUgcCampaignBlocked()
    }

    override fun isGuessSearchEnabled(): Boolean {
        return when (RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext())) {
            "BR" -> Experiments.enableGuessSearchBR(true)
            "ID" -> Experiments.enableGuessSearchID(true)
            else -> false
        }
    }

    override fun isSearchLynxEnabled(): Boolean {
        return when (RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext())) {
            "BR" -> Experiments.enableSearchLynxBR(true)
            "ID" -> Experiments.enableSearchLynxID(true)
            else -> false
        }
    }

    override fun getSelectInterestOptimizeValue(): Int {
        var expValueCache =
            obtainLocalSettings(ISelectInterestLocalSettings::class).selectInterestOptimizeExpValue
        // -1 marks that nothing is cached; any other stored number, including 0, is returned
        // without asking Experiments again.
        if (expValueCache != -1) {
            return expValueCache
        }

        // Example: a BR device that gets 2 from Experiments stores 2, and later calls return 2
        // even if the country code changes.
        val value = when (RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext())) {
            "BR" -> Experiments.getSelectInterestOptimizeExpValueBR(true)
            else -> 0
        }
        obtainLocalSettings(ISelectInterestLocalSettings::class).selectInterestOptimizeExpValue =
            value
        return value
    }

    override fun isRebrandingEnabled(): Boolean {
        return when (RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext())) {
            "ID" -> Experiments.enableRebrandingId(true)
            "BR" -> Experiments.enableRebrandingBr(true)
            else -> false
        }
    }

    override fun getTrendsWidgetTrendTypeId(): Int {
        // Uppercased with Locale.ENGLISH so the comparison does not depend on the device locale.
        return when (RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext())?.toUpperCase(
            Locale.ENGLISH
        )) {
            "ID" -> Experiments.getTrendsWidgetTrendTypeID(true)
            "BR" -> Experiments.getTrendsWidgetTrendTypeBR(true)
            else -> 0
        }
    }

    override fun getUgcStyleTemplateConfig(): UgcStyleTemplateConfig {
        val countryCode = RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext())
            ?.toUpperCase(Locale.ENGLISH)
        // Example: "id" becomes "ID" and passes the check, while "US" or a null code returns a
        // default-constructed config.
        if (countryCode != "ID".toUpperCase() && countryCode != "BR".toUpperCase()) {
            return UgcStyleTemplateConfig()
        }
        return Experiments.getUgcStyleTemplateConfig(true)
    }

    override fun getUgcGuideTipConfig(): UgcGuideTipConfig {
        val countryCode = RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext())
            ?.toUpperCase(Locale.ENGLISH)
        // Same country filter as getUgcStyleTemplateConfig, with a default-constructed
        // UgcGuideTipConfig as the fallback.
        if (countryCode != "ID".toUpperCase() && countryCode != "BR".toUpperCase()) {
            return UgcGuideTipConfig()
        }
        return Experiments.getUgcGuideTipConfig(true)
    }

    override fun isCommentRepostAnimGuideEnabled(): Boolean {
        return when (RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext())) {
            "BR" -> Experiments.enableCommentWithRepostAnimGuideBR(true)
            "ID" -> Experiments.enableCommentWithRepostAnimGuideID(true)
            else -> false
        }
    }

    override fun isJustWatchedEnabled(): Boolean {

        return when (RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext())) {
            "BR" -> Experiments.enableJustWatchedBR(true)
            "ID" -> Experiments.enableJustWatchedID(true)
            else -> false
        }
    }

    override fun isVELiteEffectEditorEnabled(): Boolean {
        val countryCode = RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext())
        // Uppercased before matching, so "id" and "br" also select the experiment branches.
        return when (countryCode?.toUpperCase()) {
            "ID" -> Experiments.enableVELiteEffectEditorId(true)
            "BR" -> Experiments.enableVELiteEffectEditorBr(true)
            else -> false
        }
    }
}
