/*
 * Publishes quick-send video posts for the video-like types listed in publishTypes. getUploadTasks
 * starts a video upload for each file and, when there is a cover, a cover upload. pause hands
 * publishVideo to retryUntil together with PublishFinalityPredicate, turns the response its
 * callback receives into a PublishStatus, reports that status and dispatches an upload-done event.
 * publishVideo needs SlowBoatService to return video info for the first file, combines it with a
 * measured size and optional cover image info, and sends the result through UgcQuickSendPublisher.
 */
package com.ss.android.article.ugc.quicksend.publish

import androidx.lifecycle.LiveData
import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bd.i18n.lib.slowboat.UploadProgressBean
import com.bd.i18n.lib.slowboat.VideoResource
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.event.tech.TechEvent as UgcTechEvent
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.upload.UploadChannelMapper
import com.bytedance.i18n.ugc.utils.FileUtils
import com.bytedance.i18n.PublishArguments
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.PublishPayload
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.PublishBeanUtils
import com.ss.android.article.ugc.event.send
import com.ss.android.article.ugc.quicksend.PublishManagerException
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.model.PublishStatus
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import com.ss.android.buzz.BuzzGroupPermission
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.math.roundToInt

@ServiceBinding(QuickSendPublishStrategy::class)
class QuickSendPublisher : QuickSendPublishStrategy {

    /**
     * supports returns false for any ugcType string outside this set, so a new video type has to
     * be added here before it can use this path.
     */
    private val publishTypes = setOf(
        UgcType.VIDEO_GALLERY.publishType,
        UgcType.VE_VIDEO_SHOOT.publishType,
        UgcType.VE_LITE_VIDEO.publishType,
        UgcType.VE_TEMPLATE_VIDEO.publishType,
        UgcType.VE_TEMPLATE_BG_STATIC_VIDEO.publishType,
        UgcType.VE_TEMPLATE_BG_DYNAMIC.publishType,
        UgcType.VE_AUTO_MV.publishType,
        UgcType.DYNAMIC_IMAGE.publishType,
    )

    override fun supports(ugcType: String): Boolean {
        return ugcType in publishTypes
    }

    /**
     * publish, retry and cancel call the interface's default implementations explicitly and add no
     * behaviour of their own.
     */
    override suspend fun publish(entity: PublishEntity): PublishStatus {
        return super<QuickSendPublishStrategy>.publish(entity)
    }

    override suspend fun retry(entity: PublishEntity): PublishStatus {
        return super<QuickSendPublishStrategy>.retry(entity)
    }

    override suspend fun cancel(entity: PublishEntity): PublishStatus {
        return super<QuickSendPublishStrategy>.cancel(entity)
    }

    override suspend fun getUploadTasks(entity: PublishEntity): List<Deferred<LiveData<UploadProgressBean>?>> {
        val movieIds = mutableListOf<Deferred<LiveData<UploadProgressBean>?>>()
        // Each file path yields one video task, plus one cover task when the cover resolves to an
        // id, so the list can hold up to twice as many entries as filePaths.
        entity.item.filePaths.forEach { filepath ->
            val service = ClassRegistry.require(SlowBoatService::class.java)
            movieIds.add(
                service.startVideoUploadAsync(
                    filepath,
                    entity.item.veStateId,
                    "ugc",
                    entity.item.getVideoCoverTs() ?: 0,
                    false,
                    entity.item.procedureId,
                    entity.item.getTaskSource()
                )
            )
            // The cover is resolved inside the loop, so each file path starts its own cover
            // upload; nothing is added when the id or the returned deferred is null.
            entity.item.getVideoCover()?.resolveId()?.let {
                ClassRegistry.require(SlowBoatService::class.java).startImageUploadAsync(
                    it,
                    "ugc",
                    null,
                    false,
                    entity.item.procedureId,
                    entity.item.getTaskSource()
                )
            }?.let {
                movieIds.add(it)
            }
        }
        return movieIds
    }

    override suspend fun pause(entity: PublishEntity): PublishStatus {
        // The result callback below completes this, and pause suspends on it at the end, so pause
        // returns only after that callback has run.
        val deferred = CompletableDeferred<PublishStatus>()
        // Each attempt asks for transcoding only once retryCount exceeds 1: a count of 1 gives
        // false and 2 gives true.
        retryUntil(UgcSettingsReader.instance.getMinImageCount(), { retryCount: Int ->
            publishVideo(entity, retryCount > 1)
        }, PublishFinalityPredicate) { resp: UgcPublishResp?, retryCount: Int ->
            if (resp?.isSuccess == true) {
                ClassRegistry.getOrNull(PublishErrorReporter::class.java)?.let {
                    it.handleSuccess(entity, resp)
                }
                logContent("ugc publish success")
                deferred.complete(PublishStatus.Factory.success(resp.groupId, resp.itemId))
            } else {
                logContent("ugc publish meet exception ${resp?.errorMessage ?: "null"}")
                ClassRegistry.getOrNull(PublishErrorReporter::class.java)?.let {
                    // A null response is reported with code 888003, while the status returned
                    // below falls back to -1, so in that case the reported code and the returned
                    // code differ.
                    it.handleError(
                        entity, resp?.status ?: 888003,
                        "publish_${resp?.errorMessage ?: "unknown"}", "publish"
                    )
                }
                deferred.complete(
                    PublishStatus.Factory.fail(resp?.status ?: -1, resp?.errorMessage ?: "")
                )
            }
            // fromPublishType may return null or throw, and both cases fall back to
            // VE_VIDEO_SHOOT, so the dispatch below still runs.
            val ugcType =
                try {
                    UgcType.fromPublishType(entity.item.ugcType) ?: UgcType.VE_VIDEO_SHOOT
                } catch (e: Exception) {
                    logContent("getUgcType ${entity.item.ugcType} meet $e")
                    UgcType.VE_VIDEO_SHOOT
                }
            // This runs after both success and failure. The channel defaults to POPULAR when the
            // mapper finds no match. The lambda adds arguments only for a UgcVideoPublishInfo,
            // using ids of 0 and default permissions when the response lacks them.
            dispatchUpload(
                PublishPayload.Video(
                    ugcType,
                    entity.item.filePaths.size
                ),
                resp,
                ugcType, UploadChannelMapper.fromValue(entity.item.getSendChannel()) ?: UploadDoneEvent.UploadDoneSendChannel.POPULAR
            ) {
                (entity.item.getPublishInfo() as? UgcVideoPublishInfo)?.also { info ->
                    it.putAll(
                        PublishArguments.FACTORY.buildBundle(
                            info.permissions ?: BuzzGroupPermission(),
                            resp?.groupId ?: 0L,
                            resp?.itemId ?: 0L,
                            PublishBeanUtils.serializeRichContents(info.richSpans),
                            info.enterFromId?.toLongOrNull()
                        )
                    )
                }
            }
        }
        return deferred.await()
    }

    suspend fun publishVideo(entity: PublishEntity, transcode: Boolean): UgcPublishResp? {
        // Only the first file path is published; an empty list aborts with -10240014 before any
        // service call.
        val videoPath = entity.item.filePaths.firstOrNull()
            ?: throw PublishManagerException(
                errorCode = -10240014,
                stringExtra = "No related video path in ${entity.item}",
                errorState = "publish"
            )
        val oriInfo = ClassRegistry.require(SlowBoatService::class.java)
            .fetchVideoInfo(videoPath, entity.item.veStateId, entity.item.getVideoCoverTs())

        if (oriInfo == null) {
            // These diagnostics are not awaited, so the exception below is thrown at once, and
            // runCatching keeps failures in the file check, the URL lookup or the event send from
            // escaping.
            GlobalScope.launch(ThreadPools.dispatcher()) {
                runCatching {
                    val videoValid = FileUtils.isValidFile(videoPath)
                    val uploadDetail = ClassRegistry.require(SlowBoatService::class.java)
                        .getUploadUrls(
                            videoPath,
                            entity.item.veStateId,
                            entity.item.getVideoCoverTs(),
                        )

                    runCatching {
                        send(
                            UgcTechEvent(
                                "ugc_post",
                                "video_publish_without_video_info",
                                "videoValid = $videoValid, uploadDetail = $uploadDetail"
                            )
                        )
                    }
                }
            }
            throw PublishManagerException(
                -10240013,
                "Unknown video info from UploadMediaInfo",
                "publish",
                "upload video info is null,filePath = ${entity.item.filePaths}"
            )
        }
        // The size comes from the first source that works, in this order: the media-info JSON, the
        // video file, then the cover image, with 1x1 as the final fallback so width and height
        // always have values.
        val size = parseVideoSize(oriInfo)
            ?: FileUtils.getVideoSize(videoPath)
            ?: entity.item.getCoverPath().let { FileUtils.getImageSize(it) }
            ?: (1 to 1)

        val coverUri = entity.item.getVideoCover()?.resolveId()

        // A cover is optional, but once a cover id exists its image info must be found; otherwise
        // publishing fails with -10240013.
        val imageInfo = coverUri?.let {
            ClassRegistry.require(SlowBoatService::class.java)
                .fetchImageInfo(it, null)
                ?: throw PublishManagerException(
                    -10240013,
                    "Unknown video info from UploadMediaInfo",
                    "publish",
                    "upload video info is null,filePath = $coverUri"
                )
        }


        val videoCoverTs = entity.item.getVideoCoverTs() ?: 0

        // An uploaded cover overrides the video's own cover: with a toskey of abc, coverUrl
        // becomes /abc and coverUri becomes abc. Duration is rounded to whole seconds, so 12.6
        // becomes 13.
        val uploadInfo = UgcVideoUploadInfo(
            videoPath = videoPath,
            videoWidth = size.first,
            videoHeight = size.second,
            coverTimeStamp = videoCoverTs,
            coverPath = null,
            videoId = oriInfo.videoId,
            coverUrl = imageInfo?.mImageToskey?.let { "/$it" } ?: oriInfo.mCoverUrl,
            coverUri = imageInfo?.mImageToskey ?: oriInfo.mCoverUri,
            stateId = null,
            durationInSec = oriInfo.getDuration()?.roundToInt()
        )
        // The response, which may be null, goes back to the retry loop in pause, where
        // PublishFinalityPredicate returns false for null.
        return UgcQuickSendPublisher.publishVideo(entity.item, uploadInfo, transcode)
    }

    /**
     * Any failure, such as invalid JSON or a missing width or height key, gives null so the caller
     * can try the next size source; for a width of 720 and a height of 1280 it returns 720 to
     * 1280.
     */
    private fun parseVideoSize(resource: VideoResource): Pair<Int, Int>? {
        return try {
            val json = JSONObject(resource.mVideoMediaInfo)
            json.getInt("width") to json.getInt("height")
        } catch (e: Exception) {
            null
        }
    }

}
