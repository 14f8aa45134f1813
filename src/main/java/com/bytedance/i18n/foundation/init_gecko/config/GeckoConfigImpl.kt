/*
 * Answers the configuration provider interface by handing off to the init singletons, the build
 * config and the remote settings. The host comes from settings when they carry a gecko URL, else
 * from a fixed host chosen by region. Callbacks are passed to a queue and not run here.
 */
package com.bytedance.i18n.foundation.init_gecko.config

import com.bytedance.geckox.c_2
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.gecko.ResourceLoadCallback
import com.bytedance.i18n.foundation.gecko.config.GeckoConfigProvider
import com.bytedance.i18n.foundation.init_gecko.FalconxInit
import com.bytedance.i18n.foundation.init_gecko.GeckoInit
import com.bytedance.i18n.foundation.init_gecko.GeckoCallbackQueue
import com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.region.RegionIdc
import com.bytedance.i18n.sdk.context.AppContextHolder

@ServiceBinding(clazz = GeckoConfigProvider::class)
class GeckoConfigImpl : GeckoConfigProvider {
    override fun accessKey(): String = ArticleBaseBuildConfig.GECKO_ACCESS_KEY

    override fun isGeckoInitialized(): Boolean = GeckoInit.isInitialized()

    override fun geckoClient(): c_2 = GeckoInit.getGeckoClient()

    /**
     * The return type is nullable because FalconxInit may hold no instance, so callers must handle
     * null.
     */
    override fun falconxClient(): com.bytedance.falconx.c_2? = FalconxInit.getFalconxInstance()

    override fun geckoHost(): String {
        var setting = obtainSettings(IGeckoSettings::class)

        // Settings are read again on each call, so a changed geckoUrl applies from the next call
        // on; only a null URL falls through to defaultHost().
        return setting.groupsAndUrls.geckoUrl ?: defaultHost()
    }

    override fun addCallback(callback: ResourceLoadCallback) {
        // GeckoCallbackQueue alone decides whether the callback runs at once or waits.
        GeckoCallbackQueue.runOrQueue(callback)
    }

    // Host chosen by the data center of the current region
    private fun defaultHost(): String {
        val context = AppContextHolder.instance().application()

        // Only GlobalIdc gets the east host; any other RegionIdc value gets the asia host.
        when (RegionHelper.getRegionIdc(context)) {
            RegionIdc.GlobalIdc -> return "update-east.example"
            else -> return "update-asia.example"
        }
    }
}
