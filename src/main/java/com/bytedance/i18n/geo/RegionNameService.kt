package com.bytedance.i18n.geo

/** The name of a region, by its id. */
interface RegionNameService {
    fun getRegionName(regionId: Int): String
}
