package com.bytedance.i18n.geo

import android.icu.util.Region
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.util.Locale

/**
 * Regions are known by their ISO 3166 numeric codes: the user's region is the one RegionHelper
 * finds, and a region's name is its English country name.
 */
@ServiceBinding(of = [RegionIdService::class, RegionNameService::class])
class RegionServiceImpl : RegionIdService, RegionNameService {
    override fun getRegionId(): Int {
        val code = RegionHelper.getRegion(AppContextHolder.getInstance().getAppContext()) ?: return 0
        return try {
            Region.getInstance(code).numericCode.coerceAtLeast(0)
        } catch (e: IllegalArgumentException) {
            0
        }
    }

    override fun getRegionName(regionId: Int): String = try {
        Locale("", Region.getInstance(regionId).toString()).getDisplayCountry(Locale.ENGLISH)
    } catch (e: IllegalArgumentException) {
        ""
    }
}
