/*
 * Prepares a quick-send PublishEntity to run again. It stamps the current time and rewrites the
 * item's event-extras JSON with the task source, an incremented retry count and a count of upload
 * tokens that SlowBoatService returns for the item's files. It then rebuilds the extra info
 * through PublishPathResolver and returns a copy marked pending.
 */
package com.ss.android.article.ugc.publish

import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.model.PublishEntityRefresher
import com.ss.android.article.ugc.quicksend.model.PublishStatus
import com.ss.android.article.ugc.quicksend.utils.PublishPathResolver
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@ServiceBinding(PublishEntityRefresher::class)
class UgcQuickSendTaskImpl : PublishEntityRefresher {
    /**
     * Runs refreshEntity as a coroutine on the caller's continuation and returns either the
     * finished entity or the suspension marker.
     */
    override fun refresh(publishEntity: PublishEntity, taskSource: String, continuation: Continuation<in PublishEntity>): Any? =
        suspend { refreshEntity(publishEntity, taskSource) }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun refreshEntity(
        publishEntity: PublishEntity,
        taskSource: String
    ): PublishEntity {
        val item = publishEntity.item
        val currentTime = System.currentTimeMillis()
        var eventExtrasJson = item.eventExtrasJson

        var hitCount =0
        try {
           val jsonObj = JSONObject(eventExtrasJson)
           jsonObj.put("task_source", taskSource)
           // A missing retry count reads as 0, so the first refresh writes 1.
           jsonObj.put("task_retry_cnt", jsonObj.optInt("task_retry_cnt", 0)+ 1)
            // A video checks only its first path, so hitCount is 0 or 1. Other items add one for
            // each path with a non-null token, so three paths with two tokens give 2.
            if (item.isVideo()) {
                ClassRegistry.getServiceOrNull(SlowBoatService::class.java, 386, 2)?.getUploadToken(item.filePaths.first(), item.veStateId, item.getVideoCoverTs())?.let { hitCount += 1 }
            } else {
                for (path in item.filePaths) {
                    ClassRegistry.getServiceOrNull(SlowBoatService::class.java, 386, 2)?.getUploadToken(path, null, null)?.let { hitCount += 1 }

                }
            }
            jsonObj.put("hit_cache_cnt", hitCount)
            eventExtrasJson = jsonObj.toString()
        } catch (e: Exception) {
            // On any failure, such as unparseable JSON or an empty path list for a video, the
            // original extras string is kept.
            CoreUtils.logger.logException(e)
        }

        var newPublishEntity = publishEntity.copy(item = item.copy(
            createTime = currentTime,
            eventExtrasJSONString = eventExtrasJson,
            extraInfo = ClassRegistry.getService(PublishPathResolver::class.java, 383, 1).buildCacheAndStartInfo(item)))
        return newPublishEntity.copy(status = PublishStatus.pending())
    }
}
