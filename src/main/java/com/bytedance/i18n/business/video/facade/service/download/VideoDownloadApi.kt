package com.bytedance.i18n.business.video.facade.service.download

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.storage.mediastore.MediaStoreCompact
import com.ss.android.application.article.share.base.ShareDialogContract
import com.ss.android.application.social.impl.VideoDownloadFailException
import com.ss.android.application.social.impl.VideoShareDownloadCancel
import com.ss.android.application.social.view.ShareDownloadProgressListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.socialbase.downloader.c.w
import com.ss.android.socialbase.downloader.c.x
import com.ss.android.utils.file.AppFileProvider
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Downloads a video to share into the share folder of the app's cache, showing its progress in the
 * share download dialog, and gives the file's uri; a video that is saved to the album goes to Movies too.
 */
class VideoDownloadApi(private val eventParamHelper: EventParamHelper) {
    /** A platform that takes no video file shares no uri. */
    fun byPass(platform: String?): Uri? = null

    /**
     * Throws VideoShareDownloadCancel when the user closes the dialog, and VideoDownloadFailException
     * when the server refuses or the transfer breaks. A refused (403) url is swapped once for the
     * one that status gives.
     */
    suspend fun downloadVideo(
        activity: Activity, platform: String?, loadingDialog: ShareDownloadProgressListener, videoUrl: String,
        videoTitle: String, status: x, showProgress: Boolean, saveToAlbum: Boolean
    ): Uri? {
        val cancelled = AtomicBoolean(false)
        if (showProgress) withContext(ThreadPools.main()) {
            loadingDialog.show(activity, videoTitle, object : ShareDialogContract.DismissListener {
                override fun onDismiss() = cancelled.set(true)
            }, false)
        }
        val file = File(File(activity.cacheDir, "share").apply { mkdirs() }, "video_${videoUrl.hashCode()}.mp4")
        val main = Handler(Looper.getMainLooper())
        withContext(ThreadPools.ioDispatcher()) {
            var connection = URL(videoUrl).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    var newUrl: String? = null
                    if (status.a(w { urls -> newUrl = urls.firstOrNull() }) && newUrl != null) {
                        connection.disconnect()
                        connection = URL(newUrl).openConnection() as HttpURLConnection
                    }
                }
                if (connection.responseCode !in 200..299) throw VideoDownloadFailException("http ${connection.responseCode}")
                val total = connection.contentLength
                eventParamHelper.put("video_size", total)
                var downloaded = 0
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            if (cancelled.get()) throw VideoShareDownloadCancel()
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            downloaded += read
                            val done = downloaded
                            main.post { loadingDialog.onDownloadProgress(total, done) }
                        }
                    }
                }
            } catch (e: java.io.IOException) {
                throw VideoDownloadFailException(e.toString())
            } finally {
                connection.disconnect()
                if (cancelled.get()) file.delete()
            }
        }
        if (saveToAlbum) MediaStoreCompact.copyFileToMoviesDir(file, activity, file.name, "", false)
        return AppFileProvider.resolve(activity, file)
    }
}
