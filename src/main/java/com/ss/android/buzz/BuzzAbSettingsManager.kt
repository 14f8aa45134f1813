/*
 * Builds the AB version string the app reports and keeps remote experiments in step with account
 * and region changes. Exposure info arrives through setExposureInfo, which stores it, forwards it
 * to AppLog and clears the cached entry for the current country. getAbVersions then rebuilds that
 * entry and appends the trends and UGC campaign versions unless the account blocks them. The
 * constructor registers two listeners that call ExperimentManager.update with the user id and then
 * commit; they share the idc field, so region events that repeat the stored IDC are ignored.
 */
package com.ss.android.buzz

import android.app.Application
import android.content.Context
import com.bytedance.dataplatform.ExperimentManager
import com.bytedance.dataplatform.Experiments
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.service.feed.FeedDeviceService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.region.RegionIdc
import com.bytedance.i18n.region.RegionIdcListener
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.campaign.CampaignSettingsHelper
import com.ss.android.buzz.campaign.IUgcCampaignRevertSettings
import com.ss.android.buzz.gecko.IGeckoClientExperimentsLocalSetting
import com.ss.android.buzz.trends.ITrendsRevertSettings
import com.ss.android.common.applog.AppLog

@ServiceBinding(BuzzAbSettings::class)
class BuzzAbSettingsManager: BuzzAbSettings {
    /**
     * Last exposure info passed to setExposureInfo; null until the first call and read as an empty
     * string.
     */
    private var abSdkVersion: String? = null
    /**
     * Per-country snapshot of abSdkVersion, keyed by country code with a null code mapped to an
     * empty key; a null value marks the entry for rebuilding.
     */
    private val exposureCache = mutableMapOf<String, String?>()
    /**
     * Last region IDC seen by either listener, compared in onIdcChanged to skip repeated
     * notifications.
     */
    private var idc: RegionIdc? = null

    init {
        ClassRegistry.require(AccountService::class.java, 299, 1).addAccountStateListener(object: AccountStateListener {
            override fun onAccountStateChanged(state: AccountChangeState) {
                // Refreshing idc here means a later onIdcChanged that reports the same IDC is
                // skipped.
                idc = RegionHelper.getRegionIdc(AppContextHolder.getInstance().getContext())
                ExperimentManager.update(ClassRegistry.require(AccountService::class.java, 299, 1).getUserId().toString())
                ExperimentManager.commit()
            }
        })
        RegionHelper.addListener(object: RegionIdcListener {
            override fun onIdcChanged(previousIdc: RegionIdc, newIdc: RegionIdc) {
                if (idc != newIdc) {
                    idc = newIdc
                    // An IDC change before the app is ready still records idc, so that same IDC
                    // will not trigger an update later.
                    if (CoreUtils.appStatus.isReady()) {
                        ExperimentManager.update(ClassRegistry.require(AccountService::class.java, 299, 1).getUserId().toString())
                        ExperimentManager.commit()
                    }
                }
            }
        })
    }

    override fun getAbVersions(): String {
        val countryCode= RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext<Context>()).orEmpty()
        // True both for a country never seen and for one cleared by setExposureInfo, so either
        // case copies the current abSdkVersion.
        if (exposureCache[countryCode] == null) {
            exposureCache[countryCode] = abSdkVersion.orEmpty()
        }

        var abVersion = exposureCache[countryCode] ?: ""

        // Example: cached "v1", trends version "t2" and no campaign version give "v1,t2"; with an
        // empty cached entry the result is just "t2".
        if (!ClassRegistry.require(AccountService::class.java, 299, 1).isTrendsBlocked()) {
            val trendsExp = obtainSettings(ITrendsRevertSettings::class).config.abVersion()
            trendsExp?.let {
                abVersion = if (abVersion.isNotEmpty()) "$abVersion,$trendsExp" else trendsExp
            }
        }

        // Same joining rule as the trends step; a null campaign version leaves the string
        // unchanged.
        if (!ClassRegistry.require(AccountService::class.java, 299, 1).isUgcCampaignBlocked()) {
            val ugcCampaignExp = CampaignSettingsHelper.getAbVersion(obtainSettings(IUgcCampaignRevertSettings::class))
            ugcCampaignExp?.let {
                abVersion = if (abVersion.isNotEmpty()) "$abVersion,$ugcCampaignExp" else ugcCampaignExp
            }
        }
        return abVersion
    }

    override fun setExposureInfo(exposureInfo: String) {
        abSdkVersion = exposureInfo
        val countryCode= RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext<Context>())
        // Resetting to null instead of removing the key makes the next getAbVersions for this
        // country rebuild the entry from the new value.
        exposureCache[countryCode ?: ""] = null
        AppLog.setAbSDKVersion(exposureInfo)
    }

    override fun initRegionExperiments(application: Application) {
        // Uppercasing lets lowercase codes match; a null country code matches neither branch.
        when (RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext<Context>())?.toUpperCase()) {
            "ID" -> {
                Experiments.enableRebrandingId(true)
                Experiments.enableNewUserLaunchReverseNewInID(true)
            }
            "BR" -> {
                Experiments.enableRebrandingBr(true)
                Experiments.enableNewUserLaunchReverseNewInBR(true)
            }
        }

        // On a fresh install, stores the Gecko new-user option and marks the user as a Gecko new
        // user in local settings.
        if (AppInstallState.isFreshInstall()) {
            val geckoOpt = Experiments.getGeckoNewUserOpt(true)
            obtainLocalSettings(IGeckoClientExperimentsLocalSetting::class)
                .geckoNewUserOptType = geckoOpt
            obtainLocalSettings(IGeckoClientExperimentsLocalSetting::class)
                .geckoNewUser = true
        }

        // The feed device refresh runs only when the install is fresh and the reverse feed config
        // enables the new-user feed replacement.
        if (AppInstallState.isFreshInstall() && TempSettings.getReverseFeedConfig().getEnableNUFeedReplace()) {
            ClassRegistry.require(FeedDeviceService::class.java, 188, 2).refresh()
        }
    }
}
