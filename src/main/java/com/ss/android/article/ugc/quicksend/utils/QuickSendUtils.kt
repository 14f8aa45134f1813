package com.ss.android.article.ugc.quicksend.utils

import android.media.MediaMetadataRetriever
import com.bytedance.i18n.PublishTaskStatus
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.model.PublishStatus

/**
 * What the quick-send queue checks before it relaunches its tasks (network, sign-in, storage),
 * how it sums up a task's status, and the size of a video it posts.
 */
object QuickSendUtils {
    fun isNetworkAvailable(): Boolean = CoreUtils.isNetworkAvailable()

    fun isLogin(): Boolean = try {
        UgcDependencies.get().getAccountSource().getCurrentAccount().isLogin
    } catch (t: Throwable) {
        false
    }

    /** The app's files folder can be written to and has room left. */
    fun checkStorage(): Boolean = try {
        val dir = AppContextHolder.getInstance().context.filesDir
        dir != null && dir.canWrite() && dir.usableSpace > 0
    } catch (t: Throwable) {
        false
    }

    fun weightOf(entity: PublishEntity): PublishTaskStatus {
        val status = entity.status
        return when (status.statusCode) {
            PublishStatus.PENDING -> PublishTaskStatus.Pending
            PublishStatus.PRE_UPLOADING -> PublishTaskStatus.Compiling(status.intExtra)
            PublishStatus.UPLOADING, PublishStatus.UPLOADING_IN_PROGRESS -> PublishTaskStatus.Uploading(status.intExtra)
            PublishStatus.POST_UPLOADING, PublishStatus.PUBLISH -> PublishTaskStatus.Uploading(100)
            PublishStatus.FAIL -> PublishTaskStatus.Failed(status.intExtra, status.stringExtra)
            PublishStatus.SUCCESS -> status.parseIds()?.let { (gid, iid) ->
                if (gid != null && iid != null) PublishTaskStatus.Success(gid, iid) else null
            } ?: PublishTaskStatus.Completed
            else -> PublishTaskStatus.Pending
        }
    }

    /** Width and height of the video at the path; null when it cannot be read. */
    fun getVideoSize(path: String): Pair<Int, Int>? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
            if (width != null && height != null) width to height else null
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }

    fun loadVideoMeta(path: String): Pair<Int, Int>? = getVideoSize(path)
}
