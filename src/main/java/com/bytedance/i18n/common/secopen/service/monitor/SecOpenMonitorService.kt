package com.bytedance.i18n.common.secopen.service.monitor

/**
 * A business's listener for the cache events of its config (configId).
 */
interface SecOpenMonitorService {
    val configId: String

    fun onMerge(moduleName: String?, duration: Long)

    fun onCachePut(moduleName: String?, key: String, duration: Long, cacheType: String, success: Boolean)

    fun onPreload(moduleName: String, key: String, success: Boolean, duration: Long)

    fun onCacheQuery(moduleName: String?, key: String, duration: Long, isFirstFrame: Boolean, hitCache: Boolean, cacheType: String)
}
