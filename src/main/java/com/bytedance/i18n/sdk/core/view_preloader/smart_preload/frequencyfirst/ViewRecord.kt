/*
 * Holds one view's record, keyed by layout name or else by class name. It keeps a running inflate
 * count, which applyCacheLimit turns into count by capping it at the ViewCacheManager entry's
 * limit. Gson maps the stored fields by the serialized names.
 */
package com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst

import com.bytedance.i18n.sdk.core.view_preloader.viewcache.ViewCacheManager
import com.google.gson.annotations.SerializedName
import java.util.concurrent.atomic.AtomicInteger

class ViewRecord {
    var inflateCount = 'i'.code - 'i'.code

    /**
     * Each new instance takes the next value of the shared counter, so instances created earlier
     * get smaller priorities.
     */
    @SerializedName("priority")
    val priority = priorityCounter.incrementAndGet()
    companion object {
        val priorityCounter = AtomicInteger('P'.code - 'P'.code)
    }

    @SerializedName("className")
    var className:String = "" // 存储类名
    @SerializedName("layoutName")
    var layoutName:String = ""
    @SerializedName("count")
    var count = 0// 存储在缓存中的个数

    fun getKey(): String {
        // An empty layoutName falls back to className; if both are empty the key is empty, and
        // buildEntries skips it.
        return layoutName.ifEmpty { className }
    }

    fun getViewKey(): String {
        return layoutName.ifEmpty { className }
    }



    /**
     *  inflate计数+1
     */
    @Synchronized
    fun incrementInflateCount() {
        // Synchronized on the record, so concurrent increments on one record are not lost.
        inflateCount++
    }

    /**
     * 按缓存上限修正count
     */
    fun applyCacheLimit() {
        val viewCacheEntry = ViewCacheManager.cache[getViewKey()]
        // Example: 7 inflates with an enabled cache entry allowing 4 gives a count of 4; a missing
        // or disabled entry keeps 7.
        count =  if (viewCacheEntry != null && viewCacheEntry.enabled) minOf(inflateCount, viewCacheEntry.maxCount) else inflateCount
    }

    override fun toString(): String {
        return if (layoutName.isNotEmpty()){
            layoutName + ":" + count
        } else {
            this.className + ":" + count
        }

    }
}
