/*
 * Supplies the settings framework with a b_2 configuration. It is assembled on first request from
 * DI services, the main-process flag, the shared thread pool executor, update and retry intervals
 * from AndroidGoPreInstallConfig and a Keva-backed storage provider, then cached in builder.
 * getLazyConfig instead returns a default-built SettingsLazyConfig on every call.
 */
package com.bytedance.i18n.foundation.init_settings

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.init_settings.storage.KevaSettingsStorageProvider
import com.bytedance.i18n.sdk.context.AbTestKeys
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.bytedance.news.common.settings.SettingsLazyConfig
import com.bytedance.news.common.settings.b_2

@ServiceBinding(SettingsConfigProvider::class)
class SettingsConfigProviderImpl : SettingsConfigProvider {
    /**
     * Null until getConfig first runs; after that getConfig hands back this same object without
     * rebuilding it.
     */
    @JvmField
    var builder: b_2? = null

    override fun getLazyConfig(): SettingsLazyConfig {
        return SettingsLazyConfig.Builder().build()
    }

    override fun getConfig(): b_2 {
        return builder ?: let {
            // The same AbTestKeys supplies both the context and the CoreHolder passed to the
            // builder below.
            val abTestKeys = ClassRegistry.require(AbTestKeys::class.java, 42, 1)
            val androidGoConfig = ClassRegistry.getService(AndroidGoPreInstallConfig::class.java, 44, 2)
            b_2.a_2()
                .a(abTestKeys.getContext())
                .a(CoreUtils.processInfo.isMainProcess())
                .a(ClassRegistry.getService(com.bytedance.news.common.settings.api.c::class.java, 663, 2))
                .a(ThreadPools.getInstance().getExecutor())
                .a(androidGoConfig.getUpdateInterval())
                .b(androidGoConfig.getRetryInterval())
                .a(KevaSettingsStorageProvider())
                .a(CoreHolder(abTestKeys))
                .b(false)
                .a()
                .also { builder = it }
        }
    }

    /**
     * Holds the AbTestKeys given to it and is handed to the builder in getConfig; it overrides
     * nothing here.
     */
    class CoreHolder(private val abTestKeys: AbTestKeys) : com.bytedance.news.common.settings.api.a_2
}
