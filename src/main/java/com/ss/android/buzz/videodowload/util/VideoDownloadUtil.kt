package com.ss.android.buzz.videodowload.util

import android.content.Context
import com.ss.android.socialbase.downloader.c.z
import com.ss.android.socialbase.downloader.downloader.g
import com.ss.android.socialbase.downloader.model.DownloadInfo
import java.net.URLConnection

/** Starts media downloads through the downloader, into the given folder under the given file name. */
object VideoDownloadUtil {
    /** 1 for a video file name, 0 for any other. */
    fun getMediaType(fileName: String): Int =
        if (URLConnection.guessContentTypeFromName(fileName)?.startsWith("video/") == true) 1 else 0

    /**
     * Downloads the first url: the download's id, -2 when there is no url, 0 when the same download
     * is already running.
     */
    fun enqueue(fileName: String, urls: List<String>, listener: z, context: Context, savePath: String): Int {
        val url = urls.firstOrNull { it.isNotBlank() } ?: return -2
        val status = g.b(context).b(url, savePath)?.t()
        if (status == DownloadInfo.STATUS_PENDING || status == DownloadInfo.STATUS_DOWNLOADING) {
            return 0
        }
        return g.a(context).b(url).a(fileName).c(savePath).a(listener).p()
    }
}
