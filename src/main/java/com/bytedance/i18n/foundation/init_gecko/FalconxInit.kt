/*
 * Builds a WebOfflineClient that intercepts web requests matching URL patterns and serves them
 * from the Gecko offline directory, and keeps it for getFalconxInstance. initFalconx gathers the
 * application, access key, configured host, primary region and device id, then combines them with
 * the intercept patterns and cache directory into a WebOfflineConfig. The patterns come from
 * settings rules, or from a fixed default list when the settings yield none. initFalconx is
 * synchronized and builds a new client on every call, and any exception is logged and leaves the
 * stored client unchanged.
 */
package com.bytedance.i18n.foundation.init_gecko

import android.net.Uri
import com.bytedance.falconx.WebOfflineClient
import com.bytedance.falconx.WebOfflineConfig
import com.bytedance.i18n.applog.AppLogApi as AppLog
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_gecko.monitor.GeckoStatisticReporter
import com.bytedance.i18n.foundation.init_gecko.offline.GeckoPathConfig
import com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings
import com.bytedance.i18n.foundation.update.config.GeckoHostConfig
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import java.io.File
import java.util.regex.Pattern

object FalconxInit {
    /**
     * Stays null until initFalconx succeeds, so callers of getFalconxInstance must handle null.
     */
    private var falconxInstance: WebOfflineClient? = null

    fun getFalconxInstance(): WebOfflineClient? = falconxInstance

    /**
     * The single cache directory is the same offline root that GeckoInit registers with
     * GeckoGlobalManager.
     */
    private fun getOfflineUris(): List<Uri> {
        val geckoPathConfig = GeckoPathConfig()
        val offlineDir = geckoPathConfig.offlineRootDirPath()
        val offlineDirUri = Uri.fromFile(File(offlineDir))
        return listOf(offlineDirUri)
    }

    private fun getOfflineInterceptPatterns(): List<Pattern> {
        // If every configured rule is an empty string, the filter leaves nothing and the defaults
        // are used.
        return compileOfflineRules().takeIf { it.isNotEmpty() } ?: getDefaultPatterns()
    }

    /**
     * An invalid regex in the settings throws here, and the exception reaches the catch in
     * initFalconx, so no client is created.
     */
    private fun compileOfflineRules(): List<Pattern> {
        return SettingsProvider.obtainSettings(IGeckoSettings::class).geckoOfflineInterceptRules()
            .filter { it.isNotEmpty() }
            .map { Pattern.compile(it) }
    }

    // Fallback rules used when the settings provide none
    private fun getDefaultPatterns(): List<Pattern> {
        // The list is rebuilt and recompiled on each call, and the patterns keep their listed
        // order.
        return ArrayList<Pattern>().apply {
            Pattern.compile("asset.*-mirror-.*\\.asset-store\\.example/deploy/offline/main").let { add(it) }
            Pattern.compile("asset.*-mirror-.*\\.asset-store\\.example/deploy/offline").let { add(it) }
            Pattern.compile("asset.*-mirror-.*\\.asset-store\\.example/deploy").let { add(it) }
            Pattern.compile(".*\\.sample-app\\.example/offline").let { add(it) }
            Pattern.compile("i.*\\.sdk-host\\.example/offline").let { add(it) }
            Pattern.compile(".*\\.sample-api\\.example/offline").let { add(it) }
            Pattern.compile("sdk-host\\.example/falcon/").let { add(it) }
            Pattern.compile(".*\\.asset-store\\.example/obj/edu-bucket").let { add(it) }
            Pattern.compile("s1\\.media-static\\.example/open/h5/").let { add(it) }
            Pattern.compile("open-api\\.partner-one\\.example/platform/oauth/").let { add(it) }
            Pattern.compile("open-api\\.partner-two\\.example/platform/oauth/").let { add(it) }
        }
    }

    @JvmStatic
    @Synchronized
    fun initFalconx() {
        try {
            val application = AppContextHolder.getInstance().getApplication()
            val accessKey = PolarisFeatureFlags.GECKO_ACCESS_KEY
            val offlineHost = ClassRegistry.require(GeckoHostConfig::class.java, 670, 1).geckoHost()
            // A missing primary region is replaced by an empty string.
            val region = RegionHelper.getPrimaryRegion(AppContextHolder.getInstance().getApplication()).orEmpty()
            // An empty device id is replaced by "0", the same substitution GeckoInit makes.
            val deviceId = AppLog.getDeviceService().getDeviceId().takeIf { it.isNotEmpty() } ?: "0"
            val falconXInit = WebOfflineConfig.Builder(application)
                .accessKey(accessKey)
                .region(region)
                .interceptPatterns(getOfflineInterceptPatterns())
                .cacheDirs(getOfflineUris())
                .deviceId(deviceId)
                .host(offlineHost)
                .debug(false)
                .statisticMonitor(GeckoStatisticReporter())
                .build()
            falconxInstance = WebOfflineClient(falconXInit)
        } catch (t: Exception) {
            CoreUtils.logger.logException(t)
        }
    }
}
