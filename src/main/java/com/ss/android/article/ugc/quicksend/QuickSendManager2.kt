/*
 * Implements QuickSendRepository as a process-wide object. A PublishDao obtained from
 * ClassRegistry is paired with a QuickSendTaskManager that holds each task's live state. Stored
 * entities are read from the dao, in-flight status comes from the manager's tasksById map, and
 * inserts and submits are delegated to the manager. Deleting and resubmitting also send a
 * PublishTaskUserActionEvent built from the stored entity. Errors in observeTasks, deleteTask and
 * resubmitTask become null or false instead of propagating.
 */
package com.ss.android.article.ugc.quicksend

import androidx.lifecycle.LiveData
import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bytedance.i18n.PublishTaskStatus
import com.bytedance.i18n.QuickSendRepository
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.thread.utils.withDispatcher
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PublishTaskUserActionEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.quicksend.db.PublishDao
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.model.PublishEntityRefresher
import com.ss.android.article.ugc.quicksend.model.PublishItem
import org.json.JSONObject
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object QuickSendManager2 : QuickSendRepository {
    /**
     * Object properties initialise in declaration order, and taskRepository needs draftDao, so
     * this line must stay first.
     */
    private val draftDao = ClassRegistry.getService(PublishDao::class.java, 330, 1)
    private val taskRepository = QuickSendTaskManager(draftDao)

    /**
     * Any Throwable from the dao yields null, so callers must cope with having no LiveData to
     * observe.
     */
    override fun observeTasks() = try {
        draftDao.observeAll()
    } catch (ignored: Throwable) {
        null
    }

    override fun observeTaskState(id: Long): LiveData<Pair<PublishEntity, PublishTaskStatus>>? {
        return taskRepository.observeTask(id)
    }

    suspend fun clearAllTasks() {
        taskRepository.ensureReady()
    }

    override fun deleteTask(id: Long): Boolean = try {
        // The task is cancelled before the row is read. If the row is gone, no event is sent, but
        // the result is still true.
        taskRepository.cancelTask(id)
        draftDao.getById(id)?.let { reportTaskEvent(it, "delete") }
        true
    } catch (e: Throwable) {
        false
    }

    override fun getTaskStatus(id: Long): PublishTaskStatus? {
        // Returns null when no task is tracked under id or it holds no value. Otherwise the state
        // is mapped by toTaskStatus, for example PublishFailStatus(3, "x") becomes
        // PublishTaskStatus.Failed(3, "x").
        return taskRepository.tasksById[id]?.value?.toTaskStatus()
    }

    override suspend fun getUnfinishedTasks(): List<PublishEntity> {
        return taskRepository.loadAllTasks().filter {
            !it.status.isFinished
        }
    }

    /**
     * Runs on the io pool, so callers may suspend from any thread.
     */
    override suspend fun insertTask(bean: PublishItem): Long {
        return withDispatcher(ThreadPools.io()) {
            taskRepository.fetchTaskId(bean)
        }
    }

    /**
     * Unlike insertTask, this does not switch dispatchers. It runs on the caller's thread and may
     * return null.
     */
    override fun submit(bean: PublishItem): Long? = taskRepository.insertBlock(bean)

    private fun reportTaskEvent(task: PublishEntity, event: String) {
        PublishTaskUserActionEvent(
            event,
            task.status.statusName,
            task.status.describe(),
            task.item.describe()
        ).apply {
            mergeParams(
                try {
                    // Unparseable extras JSON makes JSONObject throw, and null is then passed to
                    // mergeParams.
                    JSONObject(task.item.eventExtrasJson)
                } catch (e: Exception) {
                    null
                }
            )
            UgcEventUtils.sendEvent(this, UgcDependencies.DependencyProvider.getInstance().appContext())
        }
    }

    override suspend fun buildTaskLog(id: Long): String? {
        val draft = draftDao.getById(id) ?: return null
        val slowBoat = ClassRegistry.getService(SlowBoatService::class.java, 386, 2)
        // The log is the draft's toString followed by one bracketed entry per file path. Each
        // entry holds the path, veStateId and the value getEncryptionKey returns for that path.
        // The entries are joined with joinToString's default separator.
        return buildString {
            append(draft.toString())
            append(draft.item.filePaths.map {
                buildString {
                    append('【')
                    append(it)
                    append(' ')
                    append(draft.item.veStateId)
                    append(" : ")
                    append(slowBoat.getEncryptionKey(it, draft.item.veStateId, draft.item.getVideoCoverTs()))
                    append('】')
                }
            }.joinToString())
        }
    }

    override suspend fun resubmitTask(id: Long, from: String): Boolean {
        return try {
            // Only failed tasks are refreshed. A missing row or any other status returns true
            // without doing anything.
            val entity = draftDao.getById(id) ?: return true
            if (!entity.status.isFail) return true
            // The continuation is handed to refresh, which supplies the refreshed entity by
            // resuming it.
            val newEntity = suspendCoroutineUninterceptedOrReturn<PublishEntity> {
                ClassRegistry.getService(PublishEntityRefresher::class.java, 378, 2).refresh(entity, from, it)
            }
            draftDao.update(newEntity)
            // The event is built from the entity as read before the refresh, so it carries the old
            // failed status.
            reportTaskEvent(entity, from)
            true
        } catch (e: Exception) {
            false
        }
    }
}
