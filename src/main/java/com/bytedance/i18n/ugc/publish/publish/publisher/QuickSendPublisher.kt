/*
 * Publishes image or video posts through a quick-send path. `publish` checks its inputs and works
 * out the send channel and UGC type from the fragment, then hands off to `publishInternal`.
 * `publishInternal` has `createPublishItem` build a `PublishItem` and submits that item to
 * `QuickSendRepository`. Only when the submit result is non-null does it enqueue a matching
 * payload on `UploadQueue`. Any rejected step returns false, and nothing is enqueued in that case.
 */
package com.bytedance.i18n.ugc.publish.publish.publisher

import androidx.fragment.app.Fragment
import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bytedance.i18n.QuickSendRepository
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.publish.container.helper.PublishContainerHelper
import com.bytedance.i18n.ugc.publish.draft.DraftHelper
import com.bytedance.i18n.ugc.publish.publish.PublishCallback
import com.bytedance.i18n.ugc.publish.util.PublishUtils
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.PublishPayload
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.PublishBeanUtils
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.depend.UgcDependencies.DependencyProvider
import com.ss.android.article.ugc.quicksend.model.PublishFile
import com.ss.android.article.ugc.quicksend.model.PublishItem
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.queue.UploadQueue
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.withContext
import org.json.JSONObject

class QuickSendPublisher(
    override val publishHelper: PublishCallback,
    override val draftHelper: DraftHelper,
    private val eventParamHelper: EventParamHelper,
) : BaseUgcPublisher(draftHelper) {

    fun getEventParamHelper(): EventParamHelper {
        return eventParamHelper
    }

    /**
     * Picks the payload subclass from the UGC type, with the file count as the media count; for
     * example, `VE_LITE_VIDEO` with one file gives `VideoPayload(type, 1)`, and unlisted types
     * fall back to `DefaultPayload`.
     */
    private fun buildPublishItem(ugcType: UgcType, publishFiles: List<PublishFile>): PublishPayload {
        val mediaCount = publishFiles.size
        return when (ugcType) {
            UgcType.VIDEO_GALLERY, UgcType.VE_VIDEO_SHOOT, UgcType.VE_LITE_VIDEO -> PublishPayload.VideoPayload(ugcType, mediaCount)
            UgcType.VE_TEMPLATE_VIDEO -> PublishPayload.TemplatePayload(ugcType, mediaCount)
            else -> PublishPayload.DefaultPayload(ugcType, mediaCount)
        }
    }

    override suspend fun publish(
        fragment: Fragment,
        publishInfo: UgcPublishInfo,
        finalPublishFiles: List<PublishFile>?,
        pickResult: JSONObject?
    ): Boolean {
        // Without final files or a pick result there is nothing to submit, so this returns false
        // before touching the fragment.
        if (finalPublishFiles == null || pickResult == null) {
            return false
        }
        if (publishInfo is UgcImagesPublishInfo || publishInfo is UgcVideoPublishInfo) {
            // The send channel is read from the fragment's pass-through params and defaults to
            // `POPULAR` when none was passed.
            val sendChannel = fragment.getPassThroughParam<UploadDoneEvent.UploadDoneSendChannel>(UgcBundleKeys.sendChannelKey())
                ?: UploadDoneEvent.UploadDoneSendChannel.POPULAR
            // The raw type from the fragment is passed through `resolveUgcType` before use, so
            // later branching sees the resolved type.
            val ugcType = PublishUtils.getUgcType(fragment).let {
                PublishContainerHelper.resolveUgcType(it)
            }
            return publishInternal(ugcType, publishInfo, finalPublishFiles, pickResult, sendChannel)
        }
        // Publish info types other than images or video are not handled here.
        return false
    }

    suspend fun publishInternal(
        ugcType: UgcType,
        publishInfo: UgcPublishInfo,
        publishFiles: List<PublishFile>,
        pickResult: JSONObject,
        sendChannel: UploadDoneEvent.UploadDoneSendChannel
    ): Boolean {
        // This guard also protects the video branch of `createPublishItem`, whose `first()` call
        // would throw on an empty list.
        if (publishFiles.isEmpty()) {
            return false
        }
        // The channel name becomes the upload tag stored on the item.
        val uploadTag = sendChannel.channelName
        val publishItem = createPublishItem(ugcType, publishInfo, publishFiles, pickResult, uploadTag) ?: return false
        // Enqueueing depends on a non-null submit result; a null result leaves the upload queue
        // untouched and returns false.
        val submitResult = ClassRegistry.require(QuickSendRepository::class.java, 373, 2).submit(publishItem)
        if (submitResult != null) {
            val publishPayload = buildPublishItem(ugcType, publishFiles)
            // Besides fixed arguments, the `postProcessor` adds `topic_ids` to the bundle, and
            // adds `__trace_id__` only when `eventParamHelper` holds one; `localArticleId` takes
            // the post title.
            ClassRegistry.require(UploadQueue::class.java, 340, 2).enqueue(
                publishPayload,
                ugcType,
                description = null,
                readPermission = null,
                videoCover = null,
                permissions = publishInfo.permissions,
                sendChannel,
                localArticleId = publishInfo.title,
                bindTopicIds = publishInfo.topicIds,
                postProcessor = {
                    it.putString("topic_ids", PublishBeanUtils.topicIdsToString(publishInfo.topicIds))
                    eventParamHelper.getParam("__trace_id__")?.let { traceId ->
                        it.putString("__trace_id__", traceId)
                    }
                }
            )
            return true
        }
        return false
    }

    suspend fun createPublishItem(
        ugcType: UgcType,
        publishInfo: UgcPublishInfo,
        publishFiles: List<PublishFile>,
        pickResult: JSONObject,
        uploadTag: String
    ): PublishItem? {
        // Returns null for unsupported info types, which makes `publishInternal` return false.
        when (publishInfo) {
            is UgcImagesPublishInfo -> {
                val tag = publishInfo.traceId
                val io = DependencyProvider.get().dispatchers.ioContext
                // Counts the files that already have an upload token; for example, with three
                // images of which two have tokens, `hitCount` is 2. If the service is unavailable,
                // the count is 0.
                val hitCount = withContext(io) {
                    publishFiles.count {
                        val slowboatService = ClassRegistry.get(SlowBoatService::class.java, 386, 2)
                        slowboatService?.getUploadToken(it.filePath, null, null) != null
                    }
                }
                // These keys are written into the caller's `JSONObject` itself, and then its
                // string form is stored on the item.
                pickResult.put("hit_cache_cnt", hitCount)
                pickResult.put("task_source", "first_post")
                pickResult.put("task_retry_cnt", 0)
                return PublishItem.createFromFiles(tag, ugcType, publishInfo, publishFiles, pickResult.toString(), uploadTag)
            }
            is UgcVideoPublishInfo -> {
                val tag = publishInfo.traceId
                // Only the first file is used for a video; any further files are ignored.
                val video = publishFiles.first()
                val io = DependencyProvider.get().dispatchers.ioContext
                // Yields 1 when a token exists for the video's path, size and cover id, and 0
                // otherwise, including when the service is missing.
                val hitCount = withContext(io) {
                    val slowboatService = ClassRegistry.get(SlowBoatService::class.java, 386, 2)
                    val coverId = video.coverInfo?.numericId
                    slowboatService?.getUploadToken(video.filePath, video.fileSize, coverId)?.run {
                        1
                    } ?: 0
                }
                pickResult.put("hit_cache_cnt", hitCount)
                pickResult.put("task_source", "first_post")
                pickResult.put("task_retry_cnt", 0)
                return PublishItem.createFromFile(tag, ugcType, publishInfo, video, pickResult.toString(), uploadTag)
            }
            else ->
                return null
        }
    }
}
