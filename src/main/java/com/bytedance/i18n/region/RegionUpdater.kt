package com.bytedance.i18n.region

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.ug.sdk.region.data.core.RegionDataSdk

/**
 * Keeps the user's region on the device and asks the region server for it again.
 */
object RegionUpdater {
    private const val STORE = "region_store"
    private const val KEY_REGION = "region"
    private const val KEY_REFRESH_TIME = "refresh_time"

    /** Without force, a refresh within this time of the last one is skipped. */
    private const val REFRESH_INTERVAL = 60 * 60 * 1000L

    @JvmStatic
    fun getSavedRegion(context: Context): String? =
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(KEY_REGION, null)

    /** Stores the region; a different one is reported and told to the region listeners. */
    @JvmStatic
    fun saveRegion(context: Context, region: String) {
        val old = getSavedRegion(context)
        if (old == region) return
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString(KEY_REGION, region).apply()
        ClassRegistry.getOrNull(RegionEventReporter::class.java)?.report("region_change", mapOf("old_region" to old, "new_region" to region))
        RegionManager.notifyRegionChanged(region)
    }

    @JvmStatic
    fun refresh(context: Context, force: Boolean) {
        val store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        if (!force && now - store.getLong(KEY_REFRESH_TIME, 0L) < REFRESH_INTERVAL) return
        store.edit().putLong(KEY_REFRESH_TIME, now).apply()
        RegionDataSdk.requestRegion { saveRegion(context, it) }
    }
}
