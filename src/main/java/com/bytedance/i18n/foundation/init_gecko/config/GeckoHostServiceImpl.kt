/*
 * Answers the monitor host by looking up the bound GeckoConfigProvider on each call and returning
 * its geckoHost. Nothing is cached here.
 */
package com.bytedance.i18n.foundation.init_gecko.config

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.gecko.config.GeckoConfigProvider
import com.bytedance.i18n.foundation.service.gecko.IGeckoHostService

/**
 * The monitor reports to the updater's own server.
 */
@ServiceBinding(IGeckoHostService::class)
class GeckoHostServiceImpl : IGeckoHostService {
    override fun getMonitorHost(): String = ClassRegistry.require(GeckoConfigProvider::class.java, 670, 1).geckoHost()
}
