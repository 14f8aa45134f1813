package com.bytedance.i18n.common.secopen.service.config

/**
 * A business's view cache config: the cache config of its page, and the scene its views are kept
 * for.
 */
interface ViewCacheConfig : ConfigEntry {
    val scene: String
}
