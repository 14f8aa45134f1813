/*
 * Holds one value in memory for the whole store and ignores the config id, module name and key on
 * every read and write.
 */
package com.bytedance.i18n.common.secopen.datacache.datacachestore

/**
 * 内存缓存实现
 */
class MemoryDataCacheStore : DataCacheStore() {

    var cachedData : Any? = null

    override suspend fun <T> getData(configId: String, moduleName : String?, key: String): T? {
        return cachedData as? T
    }

    override suspend fun <T> putData(cacheData: T, configId: String, moduleName : String?, key: String): Boolean {
        // Each write replaces the previous value, whatever key it came with.
        cachedData = cacheData
        return true
    }

    override fun getStoreName(): String {
        return StoreName
    }

    companion object {
        const val StoreName = "data_memory_cache"
    }
}
