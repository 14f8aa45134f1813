package com.bytedance.i18n.sdk.storage

import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Prepares the app's storage: makes sure its internal files and cache folders and, where the
 * device has one, its external files folder exist before anything writes there.
 */
class StorageInitializer {
    fun init() {
        val context = AppContextHolder.getInstance().getApplication()
        listOfNotNull(context.filesDir, context.cacheDir, context.getExternalFilesDir(null))
            .filterNot { it.exists() }
            .forEach { it.mkdirs() }
    }
}
