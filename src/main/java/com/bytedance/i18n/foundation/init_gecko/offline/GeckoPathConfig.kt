/*
 * Gives the offline file locations: an app-private directory from Context.getDir, which Android
 * names with an app_ prefix and creates if absent, and a path under external storage built from
 * the package name.
 */
package com.bytedance.i18n.foundation.init_gecko.offline

import android.content.Context
import android.os.Environment
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.io.File

class GeckoPathConfig {
    public fun offlineRootDirPath(): String = getOfflineRootDir().absolutePath

    public fun getOfflineRootDir(): File {
        val context = AppContextHolder.instance().application()
        return context.getDir("offline", Context.MODE_PRIVATE)
    }

    /**
     * Only builds the string; this does not create or check the directory.
     */
    public fun externalOfflineDirPath(): String {
        val application = AppContextHolder.instance().application()
        val packageName = application.getPackageName()
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        return externalStorageDirectory.path + "/Android/data/" + packageName + "/offline"
    }
}
