package com.ss.android.ugc.worksapce.monitor

import java.io.File

/** A folder of the UGC workspace whose disk use is watched, under the name it is reported by. */
data class MonitorInfo(val dir: File, val name: String)
