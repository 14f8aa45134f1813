package com.ss.android.buzz.ug.preload

import android.content.Context
import com.ss.android.socialbase.downloader.model.DownloadInfo

/**
 * Downloads a growth resource into downloadDir/fileName ahead of its use, and hands the finished
 * download to onPreloadSuccess; tag names the resource in the download events.
 */
interface Preloader {
    fun preload(
        tag: String,
        context: Context,
        downloadUrl: String,
        downloadDir: String,
        fileName: String,
        onPreloadSuccess: (DownloadInfo?) -> Unit
    )
}
