package com.bytedance.i18n.business.storage.lib.utils

import android.content.Context

/** The roots under which the app's workspaces lie. */
object StoragePaths {
    /** The app's private data folder. */
    @JvmStatic
    fun getDataDirPath(context: Context): String = context.applicationInfo.dataDir
}
