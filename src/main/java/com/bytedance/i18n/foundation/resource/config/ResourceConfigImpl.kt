package com.bytedance.i18n.foundation.resource.config

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.service.gecko.IGeckoDirService
import com.bytedance.i18n.sdk.context.AppContextHolder

/** Resources are kept in the Gecko folder. */
@ServiceBinding(service = CacheDirConfig::class)
class CacheDirConfigImpl : CacheDirConfig {
    override fun path(): String = ClassRegistry.require(IGeckoDirService::class.java, 671, 2).getGeckoDirPath()
}

/** The channel the app was built for. */
@ServiceBinding(service = ChannelConfig::class)
class ChannelConfigImpl : ChannelConfig {
    override fun channel(): String = AppContextHolder.getInstance().getChannel() ?: ""
}
