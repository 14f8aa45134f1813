/*
 * Downloads BuzzMusic audio through the socialbase downloader and remembers, per music id, the
 * integer task id returned by the builder chain, so that cancel and repeat download calls can pass
 * that id back to the downloader.
 */
package com.ss.android.article.ugc.vemaker.music

import android.content.Context

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.ContextProvider
import com.ss.android.buzz.BuzzMusic
import com.ss.android.socialbase.downloader.downloader.g
import com.ss.android.socialbase.downloader.downloader.i

import java.io.File

@ServiceBinding(MusicRepository::class)
class MusicDownloadManager : MusicRepository {

    private val downloadTaskIds = mutableMapOf<Long, Int>()

    /**
     * Resolves to a music folder under the app cache directory and creates it on first use.
     */
    override fun getMusicDir(): File {
        val dir = ContextProvider.applicationContext
            .cacheDir
            .resolve("music")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    override fun cancelAll(context: Context) {
        // Goes through every remembered task id; the map keeps its entries afterwards.
        for (i in downloadTaskIds.values) {
            g.b(context.applicationContext).a(i, false)
        }
    }

    override fun cancel(context: Context, buzzMusic: BuzzMusic) {
        val taskId = downloadTaskIds[buzzMusic.id]
        if (taskId != null) {
            g.b(context.applicationContext)
                .b(taskId)
        }
    }

    override fun download(
        context: Context,
        buzzMusic: BuzzMusic,
        listener: com.ss.android.socialbase.downloader.c.z
    ) {
        // When a task for this id already exists and d(taskId) returns 4, the new listener is
        // passed with that id to a(...) and no new task is built.
        if (buzzMusic.id != null) {
            val taskId = downloadTaskIds[buzzMusic.id]
            if (taskId != null) {
                val downloadStatus =
                    g
                        .b(context.applicationContext)
                        .d(taskId)
                if (downloadStatus == 4) {
                    g
                        .b(context.applicationContext)
                        .a(taskId, listener)
                    return
                }
            }
        }

        // The last entry of the URL list is used; if there is no play URL, list or entry, the call
        // returns without downloading.
        val downloadUrl = buzzMusic.playUrl?.urlList?.lastOrNull()?.url ?: return

        val downloadTaskId =
            g
                .a(context.applicationContext)
                .b(downloadUrl)
                .a(buzzMusic.id.toString())
                .c(getMusicDir().absolutePath)
                .b(false)
                .a(3)
                .a(i { 1 })
                .a(listener)
                .p()

        if (buzzMusic.id != null) {
            downloadTaskIds[buzzMusic.id!!] = downloadTaskId
        }
    }
}
