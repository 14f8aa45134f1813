package com.ss.android.buzz.util

import java.io.File

/** Ends a download that failed: its partial file at the path goes. */
object DownloadHelper {
    fun cancelDownload(path: String) {
        File(path).takeIf { it.isFile }?.delete()
    }
}
