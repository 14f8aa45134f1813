package com.bytedance.i18n.foundation.resource.config

/**
 * The folder that downloaded resources are kept in.
 */
interface CacheDirConfig {
    fun path(): String
}
