package com.bytedance.i18n.region

/** Told when the data center that serves the user's region changes. */
interface IdcChangeListener {
    fun onIdcChanged(previousIdc: RegionIdc, newIdc: RegionIdc)
}
