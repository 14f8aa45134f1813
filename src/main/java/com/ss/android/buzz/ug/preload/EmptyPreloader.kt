/*
 * No-op Preloader: preload ignores every argument and never calls onPreloadSuccess.
 */
package com.ss.android.buzz.ug.preload

import android.content.Context
import com.ss.android.socialbase.downloader.model.DownloadInfo

public class EmptyPreloader : Preloader {
    override fun preload(
        tag: String,
        context: Context,
        downloadUrl: String,
        downloadDir: String,
        fileName: String,
        onPreloadSuccess: (DownloadInfo?) -> Unit
    ) {
    }
}
