/*
 * Starts the GeckoX resource-update SDK once per process and exposes its client for later update
 * checks. initialize registers the offline root directory, the app settings and the custom update
 * parameters (both regions and the app version). It then builds the global config, sorts the
 * configured groups into launch, later and remaining registrations, and calls
 * GeckoGlobalManager.init. The initialized flag is set only after all of this, and
 * GeckoCallbackQueue reads it to decide whether to run callbacks immediately. checkLaunchUpdate
 * asks the client to update the launch group and does nothing when no client exists for the access
 * key.
 */
package com.bytedance.i18n.foundation.init_gecko

import android.app.Application
import com.bytedance.geckox.AppSettingsManager
import com.bytedance.geckox.GeckoClientManager
import com.bytedance.geckox.GeckoGlobalConfig
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.OptionCheckUpdateParams
import com.bytedance.geckox.statistic.IStatisticMonitor
import com.bytedance.i18n.applog.AppLogApi as AppLog
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_gecko.monitor.GeckoMonitorConfig
import com.bytedance.i18n.foundation.init_gecko.network.GeckoNetworkImpl
import com.bytedance.i18n.foundation.init_gecko.offline.GeckoPathConfig
import com.bytedance.i18n.foundation.init_gecko.setting.IGeckoLocalSettings
import com.bytedance.i18n.foundation.init_gecko.setting.app.GeckoAppSettings
import com.bytedance.i18n.foundation.update.config.GeckoGroupConfig
import com.bytedance.i18n.foundation.update.config.GeckoHostConfig
import com.bytedance.i18n.foundation.update.listener.GeckoUpdateListener
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import org.json.JSONObject

object GeckoInit {
    /**
     * These values are read when the object is first accessed, so AppContextHolder must already
     * hold the application by then.
     */
    private val accessKey = PolarisFeatureFlags.GECKO_ACCESS_KEY
    private val rootDir: String = GeckoPathConfig().offlineRootDirPath()
    private val application: Application = AppContextHolder.getInstance().getApplication()
    private val appVersion: String = AppContextHolder.getInstance().getAppVersion()

    /**
     * This flag is set only at the very end of initialize, so an exception earlier leaves it false
     * and a later call retries.
     */
    private var initialized = false

    fun isInitialized(): Boolean = initialized

    /**
     * The lookup may return null, which is why callers use a safe call on the result.
     */
    fun getGeckoClient() = GeckoClientManager.getClient(accessKey)

    fun checkLaunchUpdate() {
        val launchGroupName = ClassRegistry.require(GeckoGroupConfig::class.java, 669, 2).launchGroup()
        getGeckoClient()?.checkUpdate(
            launchGroupName,
            GeckoUpdateListener("launch")
        )
    }

    /**
     * Sends p_region, s_region and business_version as custom parameters for update checks under
     * the Gecko access key.
     */
    private fun updateCustomParams() {
        val paramMap = HashMap<String, OptionCheckUpdateParams.CustomValue>()
        // Each region is wrapped as returned, without the empty-string substitution FalconxInit
        // applies.
        paramMap["p_region"] = RegionHelper.getPrimaryRegion(application).wrapCustomValue()
        paramMap["s_region"] = RegionHelper.getSecondaryRegion(application).wrapCustomValue()
        paramMap["business_version"] = appVersion.wrapCustomValue()
        GeckoGlobalManager.inst().setCustomParams(PolarisFeatureFlags.GECKO_ACCESS_KEY, paramMap)
    }

    /**
     * Wraps any value, including null, in a CustomValue whose getValue returns the value captured
     * when it was wrapped.
     */
    private fun Any?.wrapCustomValue() = object : OptionCheckUpdateParams.CustomValue {
        override fun getValue() = this@wrapCustomValue
    }

    /**
     * Splits the configured groups into three registrations: later, launch, and all others.
     * Example: groupList [a, b, c] with later b and launch c registers [b], [c] and [a].
     */
    private fun registerGroups() {
        val groupNames = ClassRegistry.require(GeckoGroupConfig::class.java, 669, 2).groupList()
        val laterGroupName = ClassRegistry.require(GeckoGroupConfig::class.java, 669, 2).laterGroup()
        val launchGroupName = ClassRegistry.require(GeckoGroupConfig::class.java, 669, 2).launchGroup()

        val noNeedGroup: MutableList<String> = mutableListOf()
        groupNames.forEach {
            if (it != laterGroupName && it != launchGroupName) {
                noNeedGroup.add(it)
            }
        }

        GeckoGlobalManager.inst().registerGroups(
            "gecko_later_group",
            accessKey,
            listOf(laterGroupName)
        )
        GeckoGlobalManager.inst().registerGroups(
            "gecko_launch_group",
            accessKey,
            listOf(launchGroupName)
        )
        GeckoGlobalManager.inst().registerGroups("gecko_groups_no_need", accessKey, noNeedGroup)
    }

    @JvmStatic
    @Synchronized
    fun initialize() {
        if (initialized) return
        // Uses the secondary region here, whereas FalconxInit uses the primary region.
        val region: String = RegionHelper.getSecondaryRegion(application)

        val deviceId: String = AppLog.getDeviceService().getDeviceId()
        val host: String = ClassRegistry.require(GeckoHostConfig::class.java, 670, 1).geckoHost()
        val appId: Long = AppContextHolder.getInstance().getAppId().toLong()
        var env: GeckoGlobalConfig.ENVType
        val isTestChannel = AppContextHolder.getInstance().isTestChannel()
        // In test builds a local setting of 1 selects PROD and any other value selects DEV; all
        // other builds always use PROD.
        if (isTestChannel) {
            // Test builds take the environment from local settings
            val runEvn: Int = SettingsProvider.obtainLocalSettings(IGeckoLocalSettings::class).getLocalTestEnv()
            env = if (runEvn == 1) GeckoGlobalConfig.ENVType.PROD else GeckoGlobalConfig.ENVType.DEV
        } else {
            env = GeckoGlobalConfig.ENVType.PROD
        }
        val deviceId1 = if (deviceId.isEmpty()) "0" else deviceId
        // The root directory, app settings and custom parameters are registered before
        // GeckoGlobalManager.init runs below.
        GeckoGlobalManager.inst().registerRootDir(accessKey, rootDir)
        AppSettingsManager.inst().setSettings(
            ClassRegistry.require(GeckoAppSettings::class.java, 575, 2).getSettings()
        )
        updateCustomParams()
        val geckoGlobalConfig = GeckoGlobalConfig.Builder(application)
            .netStack(GeckoNetworkImpl())
            .statisticMonitor(GeckoStatisticLogger)
            .host(host)
            .appVersion(appVersion).appId(appId).region(region).deviceId(deviceId1)
            .env(env)
            .monitorConfig(GeckoMonitorConfig())
            .build()

        registerGroups()

        GeckoGlobalManager.inst().init(geckoGlobalConfig)

        // The flag is set last, so isInitialized turns true only after GeckoGlobalManager.init has
        // returned.
        initialized = true
    }


    /**
     * Forwards SDK statistics to the AppLog event service, dropping events whose key is null or
     * empty, and passes params through even when they are null.
     */
    private object GeckoStatisticLogger : IStatisticMonitor {
        override fun upload(key: String?, params: JSONObject?) {
            if (key != null && key.isNotEmpty()) {
                AppLog.getEventService().onEvent(key, params)
            }
        }
    }
}
