package com.bytedance.i18n.geo

/** The id of the user's region; 0 while none is known. */
interface RegionIdService {
    fun getRegionId(): Int
}
