package com.ss.android.article.ugc.quicksend.publish

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.bd.i18n.lib.slowboat.UploadProgressBean
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.PublishPayload
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.publish.PublishDebugLogger
import com.ss.android.article.ugc.publish.PublishDebugStage
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.model.PublishStatus
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.UgcUploadListener
import kotlin.math.max
import kotlinx.coroutines.Deferred

interface QuickSendPublishStrategy {
    /**
     * 拉起发送
     *
     * @param entity
     */
    suspend fun publish(entity: PublishEntity): PublishStatus {
        return PublishStatus.uploading()
    }

    /**
     * 重试拉起发送
     *
     * @param entity
     */
    suspend fun retry(entity: PublishEntity): PublishStatus {
        return PublishStatus.publish()
    }

    /**
     * 取消拉起发送
     *
     * @param entity
     */
    suspend fun cancel(entity: PublishEntity): PublishStatus {
        return PublishStatus.preUploading()
    }

    /**
     * 暂停发送
     *
     * @param entity
     */
    suspend fun pause(entity: PublishEntity): PublishStatus

    suspend fun getUploadTasks(entity: PublishEntity): List<Deferred<LiveData<UploadProgressBean>?>?>?

    fun supports(content: String): Boolean

    /**
     * 默认的上报手段
     *
     * @param content
     */
    fun logContent(content: String) {
        PublishDebugLogger.log("logString", stage = PublishDebugStage.P0) {
            content
        }
    }

    /**
     * 发文成功时通知上传完成监听
     */
    fun dispatchUpload(
        publishBeanType: PublishPayload,
        resp: UgcPublishResp?,
        ugcType: UgcType,
        sendChannel: UploadDoneEvent.UploadDoneSendChannel,
        invokeCallback: ((Bundle) -> Unit)?
    ) {
        // A null or unsuccessful response notifies no listener, and nothing happens when no
        // listener is registered.
        if (resp?.isSuccess == true) {
            val defaultListener =
                ClassRegistry.getOrNull(UgcUploadListener::class.java, 178, 1)
            defaultListener?.onUploadDone(
                publishBeanType,
                ugcType,
                resp.itemId,
                resp.groupId,
                sendChannel,
                invokeCallback
            )
        }
    }

    /**
     * 重试直到满足条件
     *
     * @param T 目标类型
     * @param times 重试次数
     * @param fetcher 获取方法
     * @param predicate 条件
     * @param receiver 成功后的结果
     */
    suspend fun <T> retryUntil(
        times: Int,
        fetcher: suspend (Int) -> T,
        predicate: (T) -> Boolean,
        receiver: suspend (T, Int) -> Unit
    ) {
        // Ensures at least one fetch even when times is zero or negative.
        val condition = max(1, times)
        for (i in 1..condition) {
            val it = fetcher(i)
            // The last attempt goes to receiver even if predicate fails, so with times = 3 fetcher
            // runs at most three times and receiver exactly once. When times is below 1, the
            // single fetch always reaches receiver.
            if (i == condition || predicate(it)) {
                receiver(it, i)
                break
            }
        }
    }

    companion object PublishStrategyFinder {

        /**
         * Collected once into a fixed list when the companion is first used.
         */
        private val strategies: List<QuickSendPublishStrategy> =
            ClassRegistry.iterator(QuickSendPublishStrategy::class.java, 374, 3).asSequence().toList()

        /**
         * 寻找发送模版
         *
         * @param publishEntity 入参
         * @return 出参
         */
        fun findStrategy(publishEntity: PublishEntity): QuickSendPublishStrategy {
            // Throws NoSuchElementException when no strategy supports the item type; if several
            // do, the first in registry order wins.
            return strategies.first { it.supports(publishEntity.item.ugcType) }
        }
    }
}
