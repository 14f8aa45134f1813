package com.bytedance.i18n.region

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.ttnet.store.NetRegionStore
import com.bytedance.ug.sdk.region.data.core.RegionConfig
import com.ss.android.region.RegionService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The user's region: the one the region server gave, else the SIM's or the locale's country; and
 * who is told when it changes.
 */
@ServiceBinding(of = [RegionManager::class, RegionService::class])
object RegionManager : RegionService {

    fun interface RegionListener {
        fun onRegionChanged(region: String)
    }

    fun interface RegionChangeListener {
        fun onRegionChanged(region: String)
    }

    /** A region and the data center that serves it. */
    class RegionInfo(val region: String) {
        fun isSgRegion(): Boolean = RegionIdc.resolveIdc(region, RegionIdc.GlobalIdc).isSeaIdc()

        /** Whether the region is mainland China. */
        fun isZh(): Boolean = region.equals("CN", ignoreCase = true)
    }

    private val regionListeners = CopyOnWriteArrayList<RegionListener>()
    private val regionChangeListeners = CopyOnWriteArrayList<RegionChangeListener>()

    fun get(context: Context?): RegionInfo = RegionHelper.getRegionInfo(context)

    override fun getRegionInfo(): RegionInfo = get(AppContextHolder.getInstance().getApplication())

    /** Where the region SDK asks for the region. */
    fun regionConfig(): RegionConfig = RegionConfig(NetworkApiHolder.buildUrl("/api/region/"))

    /** Asks the region server again unless it was asked within the last hour. */
    fun sync() = RegionUpdater.refresh(AppContextHolder.getInstance().getApplication(), false)

    internal fun notifyRegionChanged(region: String) {
        regionListeners.forEach { it.onRegionChanged(region) }
        regionChangeListeners.forEach { it.onRegionChanged(region) }
    }

    object RegionHelper {
        @JvmStatic
        fun getRegion(context: Context?): String =
            context?.let { RegionUpdater.getSavedRegion(it) }
                ?: com.bytedance.i18n.region.RegionHelper.getRegion(context) ?: ""

        @JvmStatic
        fun getRegionInfo(context: Context?): RegionInfo = RegionInfo(getRegion(context))

        /** The region the network stack was last told by the server, else the user's region. */
        @JvmStatic
        fun getServerRegion(context: Context?): String = NetRegionStore.getRegion().ifBlank { getRegion(context) }

        @JvmStatic
        fun addRegionListener(listener: RegionListener) {
            regionListeners.addIfAbsent(listener)
        }

        @JvmStatic
        fun addRegionListener(listener: RegionChangeListener) {
            regionChangeListeners.addIfAbsent(listener)
        }
    }
}
