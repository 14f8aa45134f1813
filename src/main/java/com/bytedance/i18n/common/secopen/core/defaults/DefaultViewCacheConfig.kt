package com.bytedance.i18n.common.secopen.core.defaults

import com.bytedance.i18n.common.secopen.service.config.ViewCacheConfig

/**
 * The view cache config of a configId that no business registers.
 */
class DefaultViewCacheConfig : DefaultConfigEntry(), ViewCacheConfig {
    override val scene: String = "default"
}
