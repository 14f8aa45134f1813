package com.bytedance.i18n.common.secopen.service.model

/**
 * Which stores keep a config's data: memory only, file only, or memory backed by file.
 */
enum class DataCacheChoice {
    MEMORY_CACHE_STORE,
    FILE_CACHE_STORE,
    ALL_CACHE_STORE
}
