/*
 * Lists the channel folders on disk under the Gecko directory's subfolder named by the updater's
 * access key.
 */
package com.bytedance.i18n.foundation.init_gecko.config

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.gecko.config.GeckoConfigProvider
import com.bytedance.i18n.foundation.service.gecko.IGeckoDirService
import com.bytedance.i18n.foundation.update.config.GeckoChannelConfig
import java.io.File

@ServiceBinding(GeckoChannelConfig::class)
class GeckoChannelConfigImpl : GeckoChannelConfig {
    /**
     * Each channel folder kept under the access key's folder: {root-dir}/{accesskey}/{channel}.
     */
    override fun channels(): List<String> {
        val accessKey = ClassRegistry.require(GeckoConfigProvider::class.java, 670, 1).accessKey()
        val keyDir = File(ClassRegistry.require(IGeckoDirService::class.java, 671, 2).getGeckoDir(), accessKey)
        // Plain files are dropped, and names are sorted so the order is the same on every call. A
        // missing folder, where listFiles gives null, yields an empty list. For example, folders b
        // and a plus a file c give [a, b].
        return keyDir.listFiles()?.filter { it.isDirectory }?.map { it.name }?.sorted() ?: emptyList()
    }
}
