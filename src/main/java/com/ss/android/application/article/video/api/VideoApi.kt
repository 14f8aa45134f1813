package com.ss.android.application.article.video.api

import android.content.Context
import com.ss.android.bean.MediaItemData
import com.ss.android.framework.statistic.params.EventParamHelper

/** The video module's downloads: saves a post's video to the device and tells the listener how it goes. */
interface VideoApi {
    fun download(mediaData: MediaItemData, downloadListener: DownloadListener, context: Context, eventHelper: EventParamHelper)
}

/**
 * Told how the download of the video under mediaKey goes on. Each name a listener takes falls back
 * to the plain callback of its kind.
 */
interface DownloadListener {
    fun onStart(mediaKey: String, msg: String) {}

    fun onProgress(mediaKey: String, progress: Int, msg: String) {}

    fun onComplete(mediaKey: String, success: Boolean, msg: String, errorCode: Short) = onCompleted(mediaKey, success, msg, errorCode)

    fun onCompleted(mediaKey: String, success: Boolean, msg: String, errorCode: Short) {}

    fun onError(mediaKey: String, success: Boolean, msg: String, errorCode: Short) = onFailed(mediaKey, success, msg, errorCode)

    fun onFailed(mediaKey: String, success: Boolean, msg: String, errorCode: Short) {}

    fun onWarning(mediaKey: String, success: Boolean, msg: String, errorCode: Short) {}

    fun onStopped(mediaKey: String, success: Boolean, msg: String, errorCode: Short) {}

    fun onCancel(mediaKey: String, msg: String) = onCanceled(mediaKey, msg)

    fun onCanceled(mediaKey: String, msg: String) {}
}
