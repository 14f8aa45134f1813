package com.bytedance.i18n.business.storage.lib.monitor

import java.io.File

/** Tells whether the volume of a folder runs out of room, and hears when it does. */
interface SpaceMonitor {
    fun isSpaceLow(dir: File): Boolean

    fun onSpaceLow(dir: File)
}
