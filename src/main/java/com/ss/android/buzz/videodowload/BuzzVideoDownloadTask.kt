/*
 * Tracks one media download for the manager behind DownloadApi. The downloader's callbacks move
 * state from UNKNOW through DOWNLOADING to SUCCESS or FAILED, and each callback is passed on to
 * every listener. The start and the completion go to the manager, and a failed finish goes back
 * through onTaskFail with the updated retry count.
 */
package com.ss.android.buzz.videodowload

import android.content.Context
import com.ss.android.application.article.video.api.DownloadApi
import com.ss.android.application.article.video.api.DownloadListener
import com.ss.android.application.article.video.api.DownloadTask
import com.ss.android.bean.MediaItemData
import com.ss.android.bean.TaskState
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A video download of the manager: a failed download goes back to the manager, which may start it
 * again; the listeners hear of its end once, when it succeeds, fails for good or stops on an error.
 */
class BuzzVideoDownloadTask(
    override val mediaData: MediaItemData,
    downloadListener: DownloadListener,
    private val downloadApi: DownloadApi,
    private val context: Context,
    val eventHelper: EventParamHelper
) : DownloadTask {
    /**
     * A copy-on-write list, so a listener added or removed while a callback loops over the list
     * does not break that loop.
     */
    override val listeners: MutableList<DownloadListener> = CopyOnWriteArrayList(listOf(downloadListener))
    override var state = TaskState.UNKNOW
    override var retryCount = 0
    override var downloadId = 0

    /**
     * Ignores both arguments: any status report marks the task running and reports its start to
     * the manager.
     */
    override fun updateStatus(mediaKey: String, status: String) {
        state = TaskState.DOWNLOADING
        downloadApi.onTaskStart(this)
    }

    /**
     * Acts only on a real error code, since NO_ERROR (-1) leaves everything as it was; on an
     * error, listeners get onError, not onComplete.
     */
    override fun updateState(mediaKey: String, success: Boolean, msg: String, errorCode: Short) {
        if (errorCode != NO_ERROR) {
            state = TaskState.FAILED
            listeners.forEach { it.onError(mediaKey, success, msg, errorCode) }
            downloadApi.onTaskComplete(this)
        }
    }

    override fun updateCheckState(mediaKey: String, success: Boolean, msg: String, errorCode: Short) =
        updateState(mediaKey, success, msg, errorCode)

    override fun updateDownloadStatus(mediaKey: String, status: String) {
        listeners.forEach { it.onStart(mediaKey, status) }
    }

    override fun updateProgress(mediaKey: String, progress: Int, msg: String) {
        listeners.forEach { it.onProgress(mediaKey, progress, msg) }
    }

    override fun finishState(mediaKey: String, success: Boolean, msg: String, errorCode: Short) {
        if (success) {
            onDownloadFinished(mediaKey, true, msg, errorCode)
            downloadApi.onTaskComplete(this)
            return
        }
        // Counted before onTaskFail so the manager sees this failure. The first failure gives 1
        // and tells listeners nothing; the second gives 2 and reports onComplete with success
        // false.
        retryCount++
        downloadApi.onTaskFail(this, context)
        // The manager starts a task again while its retry count is at most 1.
        if (retryCount > 1) {
            onDownloadFinished(mediaKey, false, msg, errorCode)
        }
    }

    override fun onDownloadFinished(mediaKey: String, success: Boolean, msg: String, errorCode: Short) {
        state = if (success) TaskState.SUCCESS else TaskState.FAILED
        listeners.forEach { it.onComplete(mediaKey, success, msg, errorCode) }
    }

    private companion object {
        const val NO_ERROR: Short = -1
    }
}
