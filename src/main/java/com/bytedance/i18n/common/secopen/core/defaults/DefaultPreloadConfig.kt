package com.bytedance.i18n.common.secopen.core.defaults

import com.bytedance.i18n.common.secopen.service.config.PreloadConfig

/**
 * The preload config of a configId that no business registers: any cached value counts as fresh.
 */
class DefaultPreloadConfig : DefaultConfigEntry(), PreloadConfig {
    override val scene: String = "default"

    override fun isFresh(data: Any): Boolean = true
}
