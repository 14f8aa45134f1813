package com.ss.android.article.ugc.quicksend.safe

import com.bd.i18n.lib.slowboat.UploadProgressBean

/**
 * Keeps the upload tasks that the uploader handed back (cancelled from its queue), by task id, so
 * that the publish flow can see what was left unfinished.
 */
object UploadTaskRecorder {
    private val tasks = java.util.concurrent.ConcurrentHashMap<Int, UploadProgressBean>()

    fun record(datas: List<UploadProgressBean>?) {
        datas?.forEach { tasks[it.taskID] = it }
    }

    fun recorded(): List<UploadProgressBean> = tasks.values.toList()
}
