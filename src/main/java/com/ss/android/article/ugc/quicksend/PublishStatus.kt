package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.PublishTaskStatus

sealed class PublishStatus {
    val isIdle: Boolean
        get() = this is IdleStatus
    val isFailed: Boolean
        get() = this is PublishFailStatus

    /**
     * IdleStatus maps to Retrying. Uploading passes its stored task status through. A failure
     * keeps its code and message.
     */
    fun toTaskStatus() = when (this) {
        is IdleStatus -> PublishTaskStatus.Retrying
        is PublishUploadingStatus -> taskStatus
        is PublishFailStatus -> PublishTaskStatus.Failed(errorCode, errorString)
    }

    /**
     * A single shared instance, so isIdle is true for every idle task.
     */
    object IdleStatus : PublishStatus()

    /**
     * Publish task that is uploading
     *
     * @property taskStatus status of the current task
     * @property progress progress for current task
     */
    data class PublishUploadingStatus(
        val taskStatus: PublishTaskStatus,
        val progress: Int
    ) : PublishStatus()

    data class PublishFailStatus(val errorCode: Int, val errorString: String) : PublishStatus()
}
