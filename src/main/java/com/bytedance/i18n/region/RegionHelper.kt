package com.bytedance.i18n.region

import android.content.Context
import android.telephony.TelephonyManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.Locale

/**
 * The user's region: the SIM's country where there is one, else the locale's; upper case. It also
 * holds the listeners of the app store's region.
 */
object RegionHelper {
    @JvmStatic
    fun getRegion(context: Context?): String? {
        val sim = (context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simCountryIso
        val region = if (!sim.isNullOrEmpty()) sim else Locale.getDefault().country
        return region?.takeIf { it.isNotEmpty() }?.uppercase(Locale.ROOT)
    }

    @JvmStatic fun getRegionCode(context: Context?): String? = getRegion(context)
    @JvmStatic fun getCurrentRegion(context: Context?): String? = getRegion(context)
    @JvmStatic fun getCountryCode(context: Context?): String? = getRegion(context)
    @JvmStatic fun region(context: Context?): String? = getRegion(context)
    @JvmStatic fun resolveRegion(context: Context?): RegionIdc = getRegionIdc(context)

    /** The region that the user is in, as getRegion gives it. */
    @JvmStatic fun getPrimaryRegion(context: Context?): String? = getRegion(context)

    /** The region of the user's locale, upper case; empty where the locale names none. */
    @JvmStatic fun getSecondaryRegion(context: Context?): String = Locale.getDefault().country.uppercase(Locale.ROOT)

    /** The data center that serves the region; a region in neither list goes to GlobalIdc. */
    @JvmStatic
    fun getRegionIdc(context: Context?): RegionIdc = RegionIdc.resolveIdc(getRegion(context) ?: "", RegionIdc.GlobalIdc)

    private val storeRegionListeners = CopyOnWriteArrayList<StoreRegionListener>()

    /** Told when the app store's region changes. */
    interface StoreRegionListener {
        fun onStoreRegionChanged(newRegion: String)
    }

    @JvmStatic
    fun addStoreRegionListener(listener: StoreRegionListener) {
        storeRegionListeners.addIfAbsent(listener)
    }

    private val idcChangeListeners = CopyOnWriteArrayList<IdcChangeListener>()

    @JvmStatic
    fun addIdcChangeListener(listener: IdcChangeListener) {
        idcChangeListeners.addIfAbsent(listener)
    }
}
