/*
 * Holds the process-wide media config, falling back to a factory-built one until something is set.
 */
package com.ss.android.buzz.mediaconfig.impl

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.mediaconfig.model.MediaConfigData
import com.ss.android.buzz.mediaconfig.provider.MediaConfigFactory

object MediaConfigHolder {

    @JvmField
    var configData: MediaConfigData? = null

    /**
     * The fallback is not stored here, so each call made before a set builds a new config.
     */
    fun getConfigData(): MediaConfigData = configData
        ?: ClassRegistry.require(MediaConfigFactory::class.java, 653, 2).createMediaConfig()

    fun setConfigData(configData: MediaConfigData) {
        this.configData = configData
    }

}
