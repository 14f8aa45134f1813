/*
 * Receives install status; handling DownloadState progress updates is optional.
 */
package com.ss.android.commons.dynamic.installer.listener

interface StateListener2 {

    fun onStatus(data: InstallState)

    fun onProgress(data: DownloadState) {
    }
}
