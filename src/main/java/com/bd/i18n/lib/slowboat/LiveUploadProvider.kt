package com.bd.i18n.lib.slowboat

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Deferred

/**
 * Uploads one file and reports its progress as live data.
 */
interface LiveUploadProvider {
    fun uploadFile(
        filePath: String,
        channel: String,
        traceID: String
    ): Deferred<LiveData<UploadProgressBean>?>
}
