/*
 * Publishes a poem-style image article for a fragment-hosted screen and reports the outcome.
 * publish accepts only UgcPoemPublishInfo and resolves a send channel, then publishInfo performs
 * the blocking publish call. On failure it shows either the save-draft dialog or an error. On
 * success it hands the ids to the registered PublishSuccessHandler. Both paths record a
 * post-result event with the elapsed time and send a UgcEvent tagged with this publisher's
 * ugcType.
 */
package com.bytedance.i18n.ugc.publish.publish.publisher

import android.os.SystemClock

import androidx.fragment.app.Fragment

import com.bytedance.i18n.PublishArguments
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.i18n.ugc.event.UgcEventSender
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.publish.draft.DraftHelper
import com.bytedance.i18n.ugc.publish.publish.PublishCallback
import com.bytedance.i18n.ugc.publish.publish.PublishErrorHandler
import com.bytedance.i18n.ugc.publish.publish.UgcPublisher
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.PublishPayload
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.PublishBeanUtils
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.quicksend.model.PublishFile
import com.ss.android.article.ugc.upload.publishinfo.UgcPoemPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.article.ugc.upload.service.PublishSuccessHandler
import com.ss.android.framework.statistic.params.EventParamHelper

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

import org.json.JSONObject

/**
 * draftHelper is forwarded to BaseUgcPublisher, which supplies showSaveDraftDialog; ugcType only
 * labels the sent UgcEvent, since the publish payload is always WORD_WITH_PIC.
 */
class FragmentPublisher(override val publishHelper: PublishCallback, override val draftHelper: DraftHelper,
                        val eventParamHelper: EventParamHelper, val ugcType: UgcType) : BaseUgcPublisher(draftHelper) {
    override suspend fun publish(fragment: Fragment, info: UgcPublishInfo, files: List<PublishFile>?, uploadRespJson: JSONObject): Boolean {
        // Any other info subtype returns false without calling the server or sending any event.
        return if (info is UgcPoemPublishInfo) run {
            // When the fragment's pass-through arguments carry no send channel, POPULAR is used.
            val defaultChannel = getPassThroughParam(fragment, UgcBundleKeys.sendChannel) ?: UploadDoneEvent.UploadDoneSendChannel.POPULAR
            // The deferred returned by publishInfo is already completed, so await resumes at once.
            publishInfo(fragment, info, defaultChannel).await()
        } else {
            false
        }
    }
    
    /**
     * The result is delivered through a Deferred completed before returning, so callers may await
     * it or read it directly.
     */
    suspend fun publishInfo(fragment: Fragment, info: UgcPoemPublishInfo, channel: UploadDoneEvent.UploadDoneSendChannel): Deferred<Boolean> {
        val deferred = CompletableDeferred<Boolean>()
        // elapsedRealtime is monotonic, so the durations below are unaffected by wall-clock
        // changes.
        val startTime = SystemClock.elapsedRealtime()
        // Throws before any network work if the fragment is detached; the activity is captured so
        // dialogs can use it after the suspending call.
        val originActivity = fragment.requireActivity()
        val resp = UgcPublisher.publishImageArticle(
            info.title,
            info.richSpans,
            info.selectedBg,
            info.permissions,
            info.traceId,
            info.wordsBgEachLineLength,
            info.wordsBgTextSize,
            info.enterFrom,
            info.enterFromV2,
            info.enterFromId,
            info.topicIds,
            info.createForumScene,
            info.pkParams
        )
        val success = resp.isSuccess
        if (!success) {
            // 处理失败逻辑
            if (!showSaveDraftDialog(resp, originActivity)) {
                PublishErrorHandler.showError(originActivity, resp.statusKey, resp.errorMessage)
            }
            // The duration covers the publish call plus any dialog setup.
            publishHelper.sendPostResultEvent(resp, duration = SystemClock.elapsedRealtime() - startTime)
            deferred.complete(false)
            // The first UgcEvent argument is 0 here and 1 on success; the failure event carries no
            // group id.
            ClassRegistry.require(UgcEventSender::class.java, 456, 1).send(UgcEvent(0, info.traceId, channel = channel, ugcType = ugcType))
            return deferred
        }
        // Measured before the success handler runs, so handler time is excluded.
        publishHelper.sendPostResultEvent(resp, duration = SystemClock.elapsedRealtime() - startTime)
        ClassRegistry.require(PublishSuccessHandler::class.java, 340, 2)
                .onPublishSuccess(PublishPayload.Article(UgcType.WORD_WITH_PIC, info.selectedBg != null),
                        UgcType.WORD_WITH_PIC, resp.itemId, resp.groupId,
                        null, info.topicIds, channel, info.title, info.richSpans) {
                    // The bundle receives the permissions, ids, serialized title and enter-from
                    // id, plus the trace id when the event params have one.
                    bundle ->
                    val args = PublishArguments.buildBundle(permissions = info.permissions, groupId = resp.groupId, itemId = resp.itemId,
                        title = PublishBeanUtils.serializeRichContents(info.richSpans), enterFromId = info.enterFromId?.toLongOrNull())
                    bundle.putAll(args)
                    eventParamHelper.getParam("__trace_id__")?.let { bundle.putString("__trace_id__", it) }
                }
        ClassRegistry.require(UgcEventSender::class.java, 456, 1).send(UgcEvent(1, info.traceId,
            resp.groupId, channel, ugcType))
        deferred.complete(true)
        return deferred
    }
}
