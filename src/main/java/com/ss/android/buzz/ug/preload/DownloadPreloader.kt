/*
 * Implements Preloader. preload first looks up any existing DownloadInfo for the URL and
 * directory. If isPreloaded accepts it, onPreloadSuccess runs at once with that info. Otherwise
 * the URL, file name, directory, the download config from IDiwaliSettings and two listeners are
 * passed through the downloader's call chain. PreloadSuccessCallback forwards only its e(info)
 * callback to onPreloadSuccess. PreloadTagListener supplies the tag and turns every JSON it
 * receives into a FilePreloadEvent.
 */
package com.ss.android.buzz.ug.preload

import android.content.Context
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.ContextProvider
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.growth.events.DiwaliEvents
import com.ss.android.buzz.ug.settings.IDiwaliSettings
import com.ss.android.socialbase.downloader.b.e
import com.ss.android.socialbase.downloader.c.aa
import com.ss.android.socialbase.downloader.downloader.g
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.socialbase.downloader.utils.h
import org.json.JSONObject

@ServiceBinding(service = Preloader::class)
public class DownloadPreloader : Preloader {

    private fun isPreloaded(downloadInfo: DownloadInfo?): Boolean {
        // All three conditions must hold, so null info never counts as preloaded.
        return downloadInfo != null && downloadInfo.t() == -3 && h.a(downloadInfo.l(), downloadInfo.i(), false)
    }

    private fun findDownloadInfo(context: Context, downloadUrl: String, downloadDir: String): DownloadInfo? {
        // The lookup by URL and directory runs first. The id-based lookup is only a fallback,
        // where an id of 0 means no lookup and null is returned.
        var info = g.b(context).b(downloadUrl, downloadDir)
        if (info == null) {
            val dlManager = e()
            val id = com.ss.android.socialbase.downloader.downloader.c.a(downloadUrl, downloadDir)
            if (id != 0) {
                info = dlManager.b(id)
            }
        }
        return info
    }

    /**
     * onPreloadSuccess may run synchronously on the caller's thread when the file is already
     * preloaded, or later from PreloadSuccessCallback.
     */
    override fun preload(
        tag: String,
        context: Context,
        downloadUrl: String,
        downloadDir: String,
        fileName: String,
        onPreloadSuccess: (DownloadInfo?) -> Unit
    ) {
        val downloadInfo = findDownloadInfo(context, downloadUrl, downloadDir)
        if (isPreloaded(downloadInfo)) {
            onPreloadSuccess(downloadInfo)
            return
        }
        val downloadListener = PreloadSuccessCallback(onPreloadSuccess)
        val downloadEventListener = PreloadTagListener(tag)
        g.a(context.applicationContext)
            .b(downloadUrl)
            .b(false)
            .a(fileName)
            .a(obtainSettings(IDiwaliSettings::class).filePreloadSetting.downloadConfig)
            .c(downloadDir)
            .a(downloadEventListener)
            .b(downloadListener)
            .p()
    }

    /**
     * Only e(info) invokes onPreloadSuccess. The override taking a BaseException is empty, so that
     * path never reaches the caller.
     */
    public class PreloadSuccessCallback(
        private val onPreloadSuccess: (DownloadInfo?) -> Unit
    ): com.ss.android.socialbase.downloader.c.c() {
        override fun a(info: DownloadInfo?, exception: BaseException?) {

        }

        override fun e(info: DownloadInfo?) {
            onPreloadSuccess(info)
        }
    }

    public class PreloadTagListener(
        private val tag: String
    ) : aa {
        /**
         * Returns the tag given to preload unchanged.
         */
        override fun a(): String {
            return tag
        }

        override fun a(json: JSONObject?) {
            // Each JSON, including null, is wrapped in a FilePreloadEvent and sent with the
            // application context.
            sendEvent(DiwaliEvents.FilePreloadEvent(json), ContextProvider.applicationContext)
        }
    }

}
