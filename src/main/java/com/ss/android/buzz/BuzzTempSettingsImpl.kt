/*
 * Answers startup and feed settings from remote experiments, choosing the ID or BR experiment by
 * the current country code and falling back to fixed defaults elsewhere. The first two flags
 * ignore the country entirely, and the first-frame delay also requires a fresh install.
 */
package com.ss.android.buzz

import android.content.Context
import com.bytedance.dataplatform.Experiments
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.BuzzTempSettings
import com.bytedance.i18n.sdk.comment_component.temp_setting.FbTokenConfig
import com.bytedance.i18n.sdk.comment_component.temp_setting.ReverseFeedConfig

@ServiceBinding(BuzzTempSettings::class)
class BuzzTempSettingsImpl : BuzzTempSettings {

    override fun isDeviceRegisterOptNew(): Boolean {
        return Experiments.deviceRegisterOptNew(true)
    }

    override fun isApplogSendEventWaitDid(): Boolean {
        return Experiments.applogSendEventWaitDid(true)
    }

    override fun getFirstFrameReverseDelay(): Long {
        val freshInstall = AppInstallState.isFreshInstall()
        // Installs that are not fresh get no delay, whatever the country.
        if (!freshInstall) {
            return 0
        }

        // The raw country code is matched against uppercase literals, so a lowercase code falls
        // through to the default of 0.
        return when (RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext<Context>())) {
            "ID".toUpperCase() -> Experiments.enableFirstFrameReverseInID(true)
            "BR".toUpperCase() -> Experiments.enableFirstFrameReverseInBR(true)
            else -> 0
        }
    }

    override fun getDynamicDelay(): Int {
        // Countries other than ID and BR get -1.
        return when (RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext<Context>())) {
            "ID".toUpperCase() -> Experiments.enableDynamicDelayInID(true)
            "BR".toUpperCase() -> Experiments.enableDynamicDelayInBR(true)
            else -> -1
        }
    }

    override fun shouldHideLocalCard(): Boolean {
        // Outside ID and BR the local card is hidden.
        return when (RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext<Context>())) {
            "ID".toUpperCase() -> Experiments.notShowLocalCardReverseInID(true)
            "BR".toUpperCase() -> Experiments.notShowLocalCardReverseInBR(true)
            else -> true
        }
    }

    override fun getNewUserLaunchConfig(): ReverseFeedConfig {
        // Countries other than ID and BR get ReverseFeedConfig(true, false).
        return when (RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext<Context>())) {
            "ID".toUpperCase() -> Experiments.enableNewUserLaunchReverseNewInID(true)
            "BR".toUpperCase() -> Experiments.enableNewUserLaunchReverseNewInBR(true)
            else -> ReverseFeedConfig(true, false)
        }
    }

    override fun getFbTokenFixConfig(): FbTokenConfig {
        // Countries other than ID and BR get FbTokenConfig(false, false).
        return when (RegionHelper.getCountryCode(AppContextHolder.getInstance().getContext<Context>())) {
            "ID" -> Experiments.enableFbTokenFixInID(true)
            "BR" -> Experiments.enableFbTokenFixInBR(true)
            else -> FbTokenConfig(false,false)
        }
    }

}
