package com.ss.android.article.ugc.quicksend.publish

import androidx.lifecycle.LiveData

import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bd.i18n.lib.slowboat.UploadProgressBean
import com.bytedance.i18n.PublishArguments
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.upload.UploadChannelMapper
import com.bytedance.i18n.ugc.utils.getImageSize
import com.ss.android.article.ugc.PublishPayload
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.PublishBeanUtils
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PreuploadFailFallbackEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.publish.PublishDebugLogger
import com.ss.android.article.ugc.publish.PublishDebugStage
import com.ss.android.article.ugc.quicksend.PublishManagerException
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.model.PublishStatus
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadItem
import com.ss.android.buzz.BuzzGroupPermission

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

import java.util.ArrayList

@ServiceBinding(QuickSendPublishStrategy::class)
class QuickSendPublisherImpl : QuickSendPublishStrategy {

    @JvmField
    val imagePublishTypes = setOf(
        UgcType.IMAGE_GALLERY.publishType,
        UgcType.VE_PICTURE_SHOOT.publishType,
        UgcType.VE_TEMPLATE_BG_STATIC_PHOTO.publishType
    )

    override fun supports(ugcType: String) = ugcType in imagePublishTypes

    override suspend fun getUploadTasks(publishEntity: PublishEntity): List<Deferred<LiveData<UploadProgressBean>>> {
        // Starts one upload per file path, in the same order as filePaths.
        return publishEntity.item.filePaths.map {
            ClassRegistry.get(SlowBoatService::class.java, 386, 2).startImageUploadAsync(
                filePath = it,
                type = "ugc",
                mediaSource = null,
                autoTranscode = false,
                procedureId = publishEntity.item.procedureId,
                taskSource = publishEntity.item.taskSource
            )
        }
    }

    override suspend fun cancel(publishEntity: PublishEntity): PublishStatus {
        return super.cancel(publishEntity)
    }

    override suspend fun pause(publishEntity: PublishEntity): PublishStatus {
        return super.pause(publishEntity)
    }

    override suspend fun publish(publishEntity: PublishEntity): PublishStatus {
        // Several branches below complete this deferred, and only the first call takes effect.
        val defer = CompletableDeferred<PublishStatus>()
        // On attempts after the first, items are rebuilt with useRule set to true.
        publishWithRetry(
            UgcSettingsReader.getPublishRetryCount(),
            { attempt: Int -> buildUploadItems(publishEntity, attempt > 1) },
            // Stop retrying once publishing succeeded or the response does not allow a retry
            { resp: UgcPublishResp? -> resp != null && (resp.isSuccess || !resp.canRetry) },
            { resp: UgcPublishResp?, _: Int ->
                PublishDebugLogger.log("onTaskPublishing", stage = PublishDebugStage.P0) { "publish finish" }
                // Apply the server's image transcode rules to the pre-uploaded files
                val rules = resp?.imageTransRules
                if (rules != null) {
                    for (rule in rules) {
                        val preUploadUri = rule.preUploadUri
                        val resultUri = rule.resultUri
                        // Action 0 remaps the stored key and action 1 drops the file entry. Any
                        // other action, and any rule with a blank uri it needs, is skipped.
                        if (rule.action == 0) {
                            if (!preUploadUri.isNullOrBlank() && !resultUri.isNullOrBlank()) {
                                PublishDebugLogger.log("onTaskPublishing", stage = PublishDebugStage.P0) {
                                    "updateFileEntityTosKey preUploadUri $preUploadUri resultUri $resultUri"
                                }
                                ClassRegistry.get(SlowBoatService::class.java, 386, 2)
                                    .updateFileEntityTosKey(preUploadUri, resultUri)
                            }
                        } else if (rule.action == 1) {
                            if (!preUploadUri.isNullOrBlank()) {
                                PublishDebugLogger.log("onTaskPublishing", stage = PublishDebugStage.P0) {
                                    "removeFileEntityWithTosKey preUploadUri $preUploadUri"
                                }
                                ClassRegistry.get(SlowBoatService::class.java, 386, 2)
                                    .removeFileEntityWithTosKey(preUploadUri)
                                UgcEventUtils.sendEvent(
                                    PreuploadFailFallbackEvent(
                                        "preupload_transcode_fail",
                                        publishEntity.item.procedureId,
                                        "publish"
                                    ),
                                    UgcDependencies.get().eventHelper()
                                )
                                // Completing here means the success or failure status set later in
                                // this callback is ignored, though listeners and events still
                                // fire.
                                defer.complete(PublishStatus.preuploadFailed())
                            }
                        }
                    }
                }
                if (resp != null && resp.isSuccess) {
                    logMessage("ugc publish success")
                    ClassRegistry.getOrNull(PublishResultListener::class.java, 377, 1)
                        ?.onPublishSuccess(publishEntity, resp)
                    defer.complete(PublishStatus.success(resp.groupId, resp.itemId))
                } else {
                    // A null response is reported to the listener as code 888003 but returned in
                    // the status as -1 with an empty message.
                    logMessage("ugc publish meet exception ${resp?.errorMessage ?: "null"}")
                    ClassRegistry.getOrNull(PublishResultListener::class.java, 377, 1)?.onPublishFailed(
                        publishEntity,
                        resp?.errorCode ?: 888003,
                        "publish_${resp?.errorMessage ?: "unknown resp errorCode"}",
                        "publish",
                        resp?.logId
                    )
                    defer.complete(PublishStatus.failure(resp?.errorCode ?: -1, resp?.errorMessage ?: ""))
                }
                // Any publish type that cannot be resolved, whether the lookup returns null or
                // throws, is reported as VE_PICTURE_SHOOT.
                val type = try {
                    UgcType.fromPublishType(publishEntity.item.publishType) ?: UgcType.VE_PICTURE_SHOOT
                } catch (e: Exception) {
                    logMessage("getUgcType ${publishEntity.item.publishType} meet $e")
                    UgcType.VE_PICTURE_SHOOT
                }
                sendUploadDoneEvent(
                    PublishPayload.Images(type, publishEntity.item.filePaths.size),
                    resp,
                    type,
                    UploadChannelMapper.map(publishEntity.item.sendChannel)
                ) { bundle ->
                    val info = publishEntity.item.publishInfo as? UgcImagesPublishInfo
                    if (info != null) {
                        // The bundle is filled only for image publish info. When there is no
                        // response, group and item ids are sent as 0, and a forumId that is not
                        // numeric becomes null.
                        bundle.putAll(
                            PublishArguments.buildBundle(
                                info.groupPermission ?: BuzzGroupPermission(),
                                resp?.groupId ?: 0L,
                                resp?.itemId ?: 0L,
                                PublishBeanUtils.toJsonString(info.hashtags),
                                info.forumId?.toLongOrNull()
                            )
                        )
                    }
                }
            }
        )
        // Suspends until the publish callback has completed the deferred.
        return defer.await()
    }

    suspend fun buildUploadItems(publishEntity: PublishEntity, useRule: Boolean): UgcPublishResp? {
        val item = publishEntity.item
        val uploadItems = ArrayList<UgcImageUploadItem>(item.filePaths.size)
        // A file with no readable image size is sent as 1x1. If the image info cannot be fetched,
        // the PublishManagerException aborts the whole batch rather than skipping that file.
        item.filePaths.forEachIndexed { index, file ->
            val size = file.getImageSize() ?: (1 to 1)
            val (uploaded, uri) = ClassRegistry.get(SlowBoatService::class.java, 386, 2).fetchImageInfo(file)
                ?: throw PublishManagerException(
                    -1024005,
                    "Unknown image uri from UploadMediaInfo",
                    "publish",
                    item.describe()
                )
            val mimeType = try {
                item.mimeTypes[index]
            } catch (e: Exception) {
                "image/*"
            }
            // A file already on the upload service sends its uri as imageJson with an empty
            // tosUri. Otherwise the uri goes in tosUri.
            uploadItems.add(
                UgcImageUploadItem(
                    filePath = file,
                    width = size.first,
                    height = size.second,
                    mimeType = mimeType,
                    meta = item.getMetaJson(index),
                    tosUri = if (!uploaded) uri else "",
                    isTosUri = uploaded,
                    imageJson = if (uploaded) uri else null
                )
            )
        }
        // The upload check is enabled only on retries, so the first attempt publishes without it.
        return ImagePublisher.publishImage(
            item,
            uploadItems,
            uploadCheck = useRule
        )
    }
}
