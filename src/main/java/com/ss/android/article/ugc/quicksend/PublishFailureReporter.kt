/*
 * Marks a publish entity as failed in the task manager's store, using a fixed failure code and the
 * error's string form as the message.
 */
package com.ss.android.article.ugc.quicksend

import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.model.PublishStatus

internal class PublishFailureReporter(private val taskManager: QuickSendTaskManager,
    private val entity: PublishEntity,
    private val error: Throwable) {
    fun report() {
        taskManager.dao.update(
            entity.copy(
                status = PublishStatus.fail(
                    -10240777,
                    error.toString()
                )
            )
        )
    }
}
