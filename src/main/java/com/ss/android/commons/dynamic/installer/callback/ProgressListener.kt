package com.ss.android.commons.dynamic.installer.callback

import com.ss.android.commons.dynamic.installer.listener.DownloadState

/**
 * Told how far a feature's download has come.
 */
interface ProgressListener {
    fun onProgress(state: DownloadState)
}
