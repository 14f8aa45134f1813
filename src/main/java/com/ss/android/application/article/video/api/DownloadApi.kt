package com.ss.android.application.article.video.api

import android.content.Context

/** The download manager as its tasks and downloader see it: finds a task by its media key and is told how each goes. */
interface DownloadApi {
    fun findTask(mediaKey: String): DownloadTask?

    fun onTaskStart(taskPakage: DownloadTask)

    fun onTaskComplete(taskPakage: DownloadTask)

    fun onTaskFail(taskPakage: DownloadTask, context: Context)

    fun cancelDownload(mediaKey: String, context: Context, message: String?, code: Short?)
}
