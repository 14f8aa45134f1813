package com.ss.android.ugc.worksapce.monitor

import java.io.IOException

/** Hands out the folders that a part of the UGC module writes, so their disk use can be watched. */
interface MonitorInfoProvider {
    @Throws(IOException::class)
    fun getMonitorInfos(): List<MonitorInfo>
}
