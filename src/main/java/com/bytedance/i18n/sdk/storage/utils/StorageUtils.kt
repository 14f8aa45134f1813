package com.bytedance.i18n.sdk.storage.utils

import android.os.Environment

/** The state of the device's shared storage. */
object StorageUtils {
    /** Whether the shared (external) storage is mounted and can be written. */
    @JvmStatic
    fun isStorageAvailable(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
}
