package com.bytedance.i18n.common.secopen.service.config

/**
 * A business's preload config: the scene it preloads for, and whether a cached value is still
 * fresh enough to skip the preload.
 */
interface PreloadConfig : ConfigEntry {
    val scene: String

    fun isFresh(data: Any): Boolean
}
