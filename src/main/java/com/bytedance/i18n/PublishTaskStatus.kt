package com.bytedance.i18n

/**
 * Where a publish task stands: waiting, compiling or uploading its media (with progress), and how
 * it ended.
 */
sealed class PublishTaskStatus {
    object Pending : PublishTaskStatus()

    object Paused : PublishTaskStatus()

    data class Compiling(val progress: Int) : PublishTaskStatus()

    data class Uploading(val progress: Int) : PublishTaskStatus()

    object Completed : PublishTaskStatus()

    object Retrying : PublishTaskStatus()

    object Cancelled : PublishTaskStatus()

    data class Failed(val code: Int, val message: String?) : PublishTaskStatus()

    data class Success(val groupId: Long, val itemId: Long) : PublishTaskStatus()
}
