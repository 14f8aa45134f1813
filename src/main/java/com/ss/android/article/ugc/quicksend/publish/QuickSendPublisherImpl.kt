/*
 * Publishes image posts through the quick-send pipeline: it claims the image publish types, starts
 * one upload per file, then publishes the uploaded images with retries and turns the server
 * response into a PublishStatus. getUploadTasks starts the uploads. buildUploadItems later reads
 * each file's media info back from the same SlowBoatService, and a file without that info throws.
 * pause runs the publish attempts through retryUntil, and its final callback applies transcode
 * rules, reports the outcome and completes a CompletableDeferred. pause then awaits that deferred
 * and returns its status.
 */
package com.ss.android.article.ugc.quicksend.publish

import androidx.lifecycle.LiveData

import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bd.i18n.lib.slowboat.UploadProgressBean
import com.bytedance.i18n.PublishArguments
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.upload.UploadChannelMapper
import com.bytedance.i18n.ugc.utils.FileUtils
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.PublishPayload
import com.ss.android.article.ugc.UgcType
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
import com.ss.android.utils.GsonProvider

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

import java.util.ArrayList

@ServiceBinding(QuickSendPublishStrategy::class)
class QuickSendPublisherImpl : QuickSendPublishStrategy {

    /**
     * Publish types this strategy accepts; supports answers only by membership in this set, so any
     * other type is left to other strategies.
     */
    @JvmField
    val imagePublishTypes = setOf(
        UgcType.IMAGE_GALLERY.publishType,
        UgcType.VE_PICTURE_SHOOT.publishType,
        UgcType.VE_TEMPLATE_BG_STATIC_PHOTO.publishType
    )

    override fun supports(ugcType: String) = ugcType in imagePublishTypes

    /**
     * Returns one deferred upload per entry of filePaths, in the same order. Every upload shares
     * the item's procedureId as trace id and its task source as scene.
     */
    override suspend fun getUploadTasks(publishEntity: PublishEntity): List<Deferred<LiveData<UploadProgressBean>?>> {
        return publishEntity.item.filePaths.map {
            ClassRegistry.get(SlowBoatService::class.java, 386, 2).startImageUploadAsync(
                filePath = it,
                channel = "ugc",
                traceId = publishEntity.item.procedureId,
                scene = publishEntity.item.getTaskSource()
            )
        }
    }

    override suspend fun cancel(publishEntity: PublishEntity): PublishStatus {
        return super.cancel(publishEntity)
    }

    override suspend fun publish(publishEntity: PublishEntity): PublishStatus {
        return super.publish(publishEntity)
    }

    /**
     * Publishes through retryUntil rather than calling publish directly. The returned status is
     * whatever the final callback completes the deferred with.
     */
    override suspend fun pause(publishEntity: PublishEntity): PublishStatus {
        // Only the first complete call on a CompletableDeferred sets the result; later calls
        // return false and change nothing.
        val defer = CompletableDeferred<PublishStatus>()
        // Attempts numbered above 1 pass useRule = true into buildUploadItems, which sends it as
        // isRetry. A null response never stops the retries; a response does once it succeeded or
        // is not retryable.
        retryUntil(
            UgcSettingsReader.getRetryCount(),
            { attempt: Int -> buildUploadItems(publishEntity, attempt > 1) },
            // Stop retrying once publishing succeeded or the response does not allow a retry
            { resp: UgcPublishResp? -> resp != null && (resp.isSuccess || !resp.isRetryable()) },
            { resp: UgcPublishResp?, _: Int ->
                PublishDebugLogger.log("onTaskPublishing", stage = PublishDebugStage.P0) { "publish finish" }
                // Apply the server's image transcode rules to the pre-uploaded files
                val rules = resp?.imageTransRule
                // A rule with status 0 commits the pre-uploaded file under its result uri. A rule
                // with status 1 drops the pre-uploaded entry. Other status values are ignored.
                if (rules != null) {
                    for (rule in rules) {
                        val preUploadUri = rule.preUploadUri
                        val resultUri = rule.resultUri
                        if (rule.status == 0) {
                            // Both uris must be non-blank, or the rule is skipped.
                            if (!preUploadUri.isNullOrBlank() && !resultUri.isNullOrBlank()) {
                                PublishDebugLogger.log("onTaskPublishing", stage = PublishDebugStage.P0) {
                                    "updateFileEntityTosKey preUploadUri $preUploadUri resultUri $resultUri"
                                }
                                ClassRegistry.get(SlowBoatService::class.java, 386, 2)
                                    .commitUpload(preUploadUri, resultUri)
                            }
                        } else if (rule.status == 1) {
                            // The deferred is completed with preuploadFailed here, so the success
                            // or fail completion below no longer changes the returned status. That
                            // completion still runs, and its reporting and dispatch still happen.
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
                                defer.complete(PublishStatus.preuploadFailed())
                            }
                        }
                    }
                }
                // Only a non-null, successful response counts as success. A null response falls
                // into the failure branch.
                if (resp != null && resp.isSuccess) {
                    logContent("ugc publish success")
                    ClassRegistry.getOrNull(PublishErrorReporter::class.java, 377, 1)
                        ?.handleSuccess(publishEntity, resp)
                    defer.complete(PublishStatus.success(resp.groupId, resp.itemId))
                } else {
                    logContent("ugc publish meet exception ${resp?.errorMessage ?: "null"}")
                    // When the response is null, the failure report uses status 888003, while the
                    // returned PublishStatus uses -1 and an empty message.
                    ClassRegistry.getOrNull(PublishErrorReporter::class.java, 377, 1)?.reportPostFailure(
                        publishEntity,
                        resp?.status ?: 888003,
                        "publish_${resp?.errorMessage ?: "unknown resp errorCode"}",
                        "publish",
                        resp?.logId
                    )
                    defer.complete(PublishStatus.fail(resp?.status ?: -1, resp?.errorMessage ?: ""))
                }
                // An unknown publish type, or an exception while resolving it, falls back to
                // VE_PICTURE_SHOOT so dispatch always gets a type.
                val type = try {
                    UgcType.fromPublishType(publishEntity.item.ugcType) ?: UgcType.VE_PICTURE_SHOOT
                } catch (e: Exception) {
                    logContent("getUgcType ${publishEntity.item.ugcType} meet $e")
                    UgcType.VE_PICTURE_SHOOT
                }
                // The payload carries the image count, and an unmapped send channel defaults to
                // POPULAR.
                dispatchUpload(
                    PublishPayload.Images(type, publishEntity.item.filePaths.size),
                    resp,
                    type,
                    UploadChannelMapper.fromValue(publishEntity.item.getSendChannel()) ?: UploadDoneEvent.UploadDoneSendChannel.POPULAR
                ) { bundle ->
                    val info = publishEntity.item.getPublishInfo() as? UgcImagesPublishInfo
                    // Extra publish arguments are added only when the publish info is image info.
                    // Missing group or item ids become 0L.
                    if (info != null) {
                        bundle.putAll(
                            PublishArguments.FACTORY.buildBundle(
                                info.permissions ?: BuzzGroupPermission(),
                                resp?.groupId ?: 0L,
                                resp?.itemId ?: 0L,
                                GsonProvider.getGson().toJson(info.richSpans),
                                info.enterFromId?.toLongOrNull()
                            )
                        )
                    }
                }
            }
        )
        return defer.await()
    }

    /**
     * Builds one upload item per file path from the upload service's media info, then publishes
     * them all in one request.
     */
    suspend fun buildUploadItems(publishEntity: PublishEntity, useRule: Boolean): UgcPublishResp? {
        val item = publishEntity.item
        val uploadItems = ArrayList<UgcImageUploadItem>(item.filePaths.size)
        item.filePaths.forEachIndexed { index, file ->
            val size = FileUtils.getImageSize(file) ?: (1 to 1)
            // Each path needs media info, or the whole build throws and no request is sent.
            val (uploaded, uri) = ClassRegistry.get(SlowBoatService::class.java, 386, 2).getImageUploadMediaInfoEx(file)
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
            // Exactly one uri field is set. A pre-uploaded file sends its uri as preUploadUri with
            // an empty imageUri; any other file sends it as imageUri with a null preUploadUri.
            uploadItems.add(
                UgcImageUploadItem(
                    filePath = file,
                    width = size.first,
                    height = size.second,
                    mimeType = mimeType,
                    metaJson = item.getMetaJson(index),
                    imageUri = if (!uploaded) uri else "",
                    isPreUpload = uploaded,
                    preUploadUri = if (uploaded) uri else null
                )
            )
        }
        return UgcQuickSendPublisher.publishImage(
            item,
            uploadItems,
            isRetry = useRule
        )
    }
}
