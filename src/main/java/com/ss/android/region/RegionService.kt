package com.ss.android.region

import com.bytedance.i18n.region.RegionManager

/** The user's region, as the UGC features read it. */
interface RegionService {
    fun getRegionInfo(): RegionManager.RegionInfo
}
