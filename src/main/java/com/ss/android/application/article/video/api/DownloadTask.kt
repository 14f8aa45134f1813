package com.ss.android.application.article.video.api

import com.ss.android.bean.MediaItemData
import com.ss.android.bean.TaskState

/**
 * One media download that the manager keeps: the downloader reports each step to it under the
 * media key, and it tells its listeners. An error code of -1 means none.
 */
interface DownloadTask {
    val mediaData: MediaItemData
    val listeners: MutableList<DownloadListener>
    var state: TaskState
    var retryCount: Int
    var downloadId: Int

    fun updateStatus(mediaKey: String, status: String)

    fun updateState(mediaKey: String, success: Boolean, msg: String, errorCode: Short)

    fun updateCheckState(mediaKey: String, success: Boolean, msg: String, errorCode: Short)

    fun updateDownloadStatus(mediaKey: String, status: String)

    fun updateProgress(mediaKey: String, progress: Int, msg: String)

    fun finishState(mediaKey: String, success: Boolean, msg: String, errorCode: Short)

    fun onDownloadFinished(mediaKey: String, success: Boolean, msg: String, errorCode: Short)
}
