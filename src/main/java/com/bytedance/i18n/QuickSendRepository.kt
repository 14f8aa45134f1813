package com.bytedance.i18n

import androidx.lifecycle.LiveData
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.model.PublishItem

/**
 * The stored quick-send publish tasks: added, watched, resubmitted and removed by task id.
 */
interface QuickSendRepository {
    fun observeTasks(): LiveData<List<PublishEntity>>?

    fun observeTaskState(id: Long): LiveData<Pair<PublishEntity, PublishTaskStatus>>?

    fun getTaskStatus(id: Long): PublishTaskStatus?

    fun deleteTask(id: Long): Boolean

    suspend fun getUnfinishedTasks(): List<PublishEntity>

    /** The id of the new task. */
    suspend fun insertTask(bean: PublishItem): Long

    /** Stores a new task, stamped now, for the publish steps to run; null when the store fails. */
    fun submit(bean: PublishItem): Long?

    suspend fun buildTaskLog(id: Long): String?

    /** Starts the task again; false when it cannot be. */
    suspend fun resubmitTask(id: Long, from: String): Boolean
}
