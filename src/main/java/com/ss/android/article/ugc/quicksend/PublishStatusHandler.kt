/*
 * Reacts to one observed publish entity. It rereads the stored row by id and drops the emission
 * when the stored status differs. Otherwise it routes the status code to the matching manager
 * callback. Failures are logged, reported through PublishErrorReporter when one is registered,
 * then passed to a trace or failure reporter on the thread pool.
 */
package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.report
import com.ss.android.article.ugc.publish.PublishDebugLogger
import com.ss.android.article.ugc.publish.PublishDebugStage
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.publish.PublishErrorReporter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PublishStatusHandler(
    private val callback: ItemChangeCallback,
    private val entity: PublishEntity
) {
    suspend fun run() {
        val manager = callback.owner.manager
        val storeItem = QuickSendTaskManager.getDao(manager).getById(entity.entityId)
        // A missing row also takes this exit, since null never equals the entity's status; this
        // keeps a stale emission from driving the manager.
        if (storeItem?.status != entity.status) {
            PublishDebugLogger.log("attachObserver", extLog = RoomSourceMismatchMessage(entity, storeItem))
            return
        }
        try {
            PublishDebugLogger.log("attachObserver", stage = PublishDebugStage.P0, extLog = StatusCodeLogger(entity))
            // Codes outside 0–2 and 4–7, such as 3, match no branch, so only the P0 log above is
            // written.
            when (entity.status.statusCode) {
                0 -> {
                    manager.onTaskPending(entity)
                }
                1 -> {
                    manager.onTaskPreuploading(entity)
                }
                2 -> {
                    manager.onTaskUploading(entity)
                }
                4 -> {
                    manager.onTaskWaiting(entity)
                }
                5 -> {
                    manager.refreshTaskStatus(entity)
                }
                6 -> {
                    manager.onTaskFail(entity)

                }
                7 -> {
                    manager.onTaskSuccess(entity)
                }
            }
        } catch (e: PublishManagerException) {
            // Manager exceptions carry their own error code, string and detail, which are
            // forwarded unchanged.
            manager.logDebug("meet exception $e")
            ClassRegistry.getOrNull(PublishErrorReporter::class.java, 377, 1)?.report(
                entity,
                e.errorCode,
                e.errorString,
                "publish",
                e.detailInfo
            )
            // withContext suspends run until the trace report finishes on the pool.
            withContext(ThreadPools.get()) {
                ExceptionTraceReporter(e).report()
            }
        } catch (e: Throwable) {
            // Any other throwable is wrapped for the core logger and reported with the fixed code
            // 888002. For an IllegalStateException, the error string becomes
            // scheduler_IllegalStateException.
            manager.logDebug("meet exception $e")
            CoreUtils.logger.report(
                RuntimeException("publish_scheduler_observe", e),
                true
            )
            ClassRegistry.getOrNull(PublishErrorReporter::class.java, 377, 1)?.report(
                entity,
                888002,
                "scheduler_${e.javaClass.simpleName}",
                "publish",
                "publishstatus is ${entity.status} publish item is ${entity.item}"
            )
            // This log is not awaited, unlike the failure report below.
            GlobalScope.launch(ThreadPools.get()) {
                PublishDebugLogger.log("attachObserver", extLog = StatusCodeLogger(entity))
            }
            withContext(ThreadPools.get()) {
                PublishFailureReporter(manager, entity, e).report()
            }
        }
    }
}
