/*
 * Links cache stores into chains. A read tries this store, then walks forward through next until
 * one returns non-null; a write walks forward with hint 0 and along backup links otherwise. Every
 * concrete read and write is wrapped in an event tracker call with the store's name, and
 * subclasses supply the actual storage.
 */
package com.bytedance.i18n.common.secopen.datacache.datacachestore

import com.bytedance.i18n.common.secopen.event.SecOpenEventTracker

abstract class DataCacheStore {

    /**
     * Next store tried on a read miss and written on a hint-0 write.
     */
    var next: DataCacheStore? = null
    /**
     * Store refilled after a hit or on any non-zero write; null ends that path.
     */
    var backup: DataCacheStore? = null

    suspend fun <T> getCachedData(
            configId: String,
            moduleName: String,
            cacheKeyName: String,
            checkValidity: Boolean?
    ): T? {
        val needCheckValidity = checkValidity ?: false
        // A null checkValidity is tracked as false. A hit is not rewritten into this store but
        // passed to backup with hint 1, and a null result moves on to next.
        return SecOpenEventTracker.trackSuspendGet(configId, moduleName, cacheKeyName, needCheckValidity, getStoreName()) {
            this@DataCacheStore.getData<T>(configId, moduleName, cacheKeyName)
        }?.also {
            // 命中后以 directionHint = 1 写入 backup store
            this@DataCacheStore.putCachedData(it, configId, moduleName, cacheKeyName, directionHint = 1)
        } ?: next?.getCachedData<T>(configId, moduleName, cacheKeyName, checkValidity)
    }

    /**
     * A null hint also takes the backup path.
     */
    suspend fun <T> putCachedData(data: T, configId: String, moduleName: String, cacheKeyName: String, directionHint: Int?) {
        if (directionHint == 0) {
            SecOpenEventTracker.trackSuspendPut(configId, moduleName, cacheKeyName, getStoreName()) {
                this@DataCacheStore.putData(data, configId, moduleName, cacheKeyName)
            }
            next?.putCachedData(data, configId, moduleName, cacheKeyName, directionHint)
        } else {
            // directionHint 非 0 时写入 backup store
            backup ?: return@putCachedData
            SecOpenEventTracker.trackSuspendPut(configId, moduleName, cacheKeyName, backup!!.getStoreName()){
                backup!!.putData(data, configId, moduleName, cacheKeyName)
            }
            // Recurses from backup, so each store along the backup links gets the data.
            backup!!.putCachedData(data, configId, moduleName, cacheKeyName, directionHint)
        }
    }

    abstract suspend fun <T> getData(configId: String, moduleName: String?, cacheKeyName: String): T?
    abstract suspend fun <T> putData(data: T, configId: String, moduleName: String?, cacheKeyName: String): Boolean
    abstract fun getStoreName(): String

    companion object
}
