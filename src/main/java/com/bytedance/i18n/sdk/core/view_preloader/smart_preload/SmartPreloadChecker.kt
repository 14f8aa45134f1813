package com.bytedance.i18n.sdk.core.view_preloader.smart_preload

import android.content.Context
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst.FrequencyFirstRegistry
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst.ViewRecord
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.LayoutCacheKey

/**
 * Counts the views each registered page (its activity's class name) asks for, by layout or class
 * name: the records that frequency-first preload learns from.
 */
object SmartPreloadChecker {
    val records = HashMap<String, LinkedHashMap<String, ViewRecord>>()

    fun check(context: Context, viewClass: Class<*>) {
        val page = registeredPage(context) ?: return
        record(page, viewClass.name, "")
    }

    fun check(context: Context, layoutId: Int) {
        val page = registeredPage(context) ?: return
        record(page, "", LayoutCacheKey(layoutId).tag())
    }

    private fun registeredPage(context: Context): String? =
        ViewReuseHelper.findActivity(context)?.javaClass?.name?.takeIf { FrequencyFirstRegistry.isRegistered(it) }

    /** Hands over the page's records (every page's without one), dropping them here. */
    @Synchronized
    fun takeRecords(page: String?): Map<String, List<ViewRecord>> {
        val taken = records.filterKeys { page == null || it == page }.mapValues { it.value.values.toList() }
        taken.keys.forEach { records.remove(it) }
        return taken
    }

    @Synchronized
    private fun record(page: String, className: String, layoutName: String) {
        records.getOrPut(page) { LinkedHashMap() }.getOrPut(layoutName.ifEmpty { className }) {
            ViewRecord().also {
                it.className = className
                it.layoutName = layoutName
            }
        }.incrementInflateCount()
    }
}
