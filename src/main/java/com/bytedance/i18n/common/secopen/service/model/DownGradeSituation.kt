package com.bytedance.i18n.common.secopen.service.model

/**
 * Where a cache failed, as a CacheService is told when it recovers.
 */
enum class DownGradeSituation {
    GET_DATA_CACHE_EXCEPTION,
    PUT_DATA_CACHE_EXCEPTION,
    GET_VIEW_CACHE_EXCEPTION,
    PUT_VIEW_CACHE_EXCEPTION
}
