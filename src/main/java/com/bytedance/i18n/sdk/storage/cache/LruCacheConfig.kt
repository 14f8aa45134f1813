package com.bytedance.i18n.sdk.storage.cache

import java.io.File

/**
 * Where a file cache lives and how many bytes its files may take together.
 */
class LruCacheConfig {
    var directory: File? = null
    var maxSize: Long = Long.MAX_VALUE
}
