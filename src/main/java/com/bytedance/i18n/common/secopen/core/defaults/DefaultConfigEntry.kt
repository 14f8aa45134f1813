package com.bytedance.i18n.common.secopen.core.defaults

import com.bytedance.i18n.common.secopen.service.config.ConfigEntry
import com.bytedance.i18n.common.secopen.service.model.DataCacheChoice

/**
 * The config of a configId that no business registers: memory backed by file, under "default".
 */
open class DefaultConfigEntry : ConfigEntry {
    override fun getConfigId(): String = "default"

    override fun getModuleName(): String = "default"

    override fun getDataCacheChoice(): DataCacheChoice = DataCacheChoice.ALL_CACHE_STORE
}
