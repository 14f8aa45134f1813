/*
 * Stores a publish entity as failed, taking the code and message straight from a publish manager
 * exception rather than a fixed code.
 */
package com.ss.android.article.ugc.quicksend

import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.model.PublishStatus

/**
 * 错误专用处理类
 */
internal class PublishManagerErrorHandler(private val taskManager: QuickSendTaskManager,
    private val entity: PublishEntity,
    private val error: PublishManagerException) {
    fun report() {
        taskManager.dao.update(entity.copy(
            status = PublishStatus.fail(error.errorCode, error.errorString)))
    }
}
