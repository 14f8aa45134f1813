/*
 * Publishes a poem-style image article from an activity and reports the result. publish builds a
 * UgcPoemPublishInfo from the simple article params and trace params, then awaits publishInfo.
 * publishInfo calls the blocking publish API and branches on success. On success it invokes the
 * PublishSuccessHandler. Both branches send a UgcPostResultEvent through reportPublishEvent and a
 * UgcEvent fixed to WORD_WITH_PIC. No error UI is shown on failure.
 */
package com.bytedance.i18n.ugc.publish.publish.publisher

import android.os.SystemClock

import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.PublishArguments
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.i18n.ugc.event.UgcEventSender
import com.bytedance.i18n.ugc.publish.publish.UgcPublisher
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.PublishPayload
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.PublishBeanUtils
import com.ss.android.article.ugc.bean.UgcSimpleArticleParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.event.UgcPostResultEvent
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.UgcPoemPublishInfo
import com.ss.android.article.ugc.upload.service.PublishSuccessHandler
import com.ss.android.framework.statistic.params.EventParamHelper

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

import org.json.JSONObject

class PoemPublisher {
    /**
     * Returns true only when the server reports success.
     */
    suspend fun publish(activity: FragmentActivity, simpleParams: UgcSimpleArticleParams, eventParamHelper: EventParamHelper, traceParams: UgcTraceParams): Boolean {
        // Only the trace id, title, enterFrom and enterFromId are set here; the other fields keep
        // their constructor defaults.
        val publishInfo = UgcPoemPublishInfo(traceParams.traceId, simpleParams.title,
            enterFrom = traceParams.clickBy, enterFromId = simpleParams.enterFromId)
        return this.publishInfo(activity, publishInfo, simpleParams.sendChannel,
            eventParamHelper).await()
    }

    /**
     * Returns a Deferred that is already completed before the method returns.
     */
    suspend fun publishInfo(activity: FragmentActivity, info: UgcPoemPublishInfo, channel: UploadDoneEvent.UploadDoneSendChannel,
                            eventParamHelper: EventParamHelper): Deferred<Boolean> {
        val deferred = CompletableDeferred<Boolean>()
        val startTime = SystemClock.elapsedRealtime()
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
        if (!resp.isSuccess) {
            // Completing before reporting is harmless, because the caller cannot resume until this
            // method returns.
            deferred.complete(false)
            // Relies on the reportPublishEvent defaults, so error_stage becomes "client" and the
            // error fields take resp's message.
            reportPublishEvent(activity, resp, duration = SystemClock.elapsedRealtime() - startTime, traceId = info.traceId, clickBy = info.enterFrom)
            ClassRegistry.require(UgcEventSender::class.java, 456, 1).send(UgcEvent(0, info.traceId, channel = channel, ugcType = UgcType.WORD_WITH_PIC))
        } else {
            // The payload is always WORD_WITH_PIC; whether a background was chosen is passed as
            // selectedBg != null.
            ClassRegistry.require(PublishSuccessHandler::class.java, 340, 2)
                    .onPublishSuccess(PublishPayload.Article(UgcType.WORD_WITH_PIC, info.selectedBg != null), UgcType.WORD_WITH_PIC, resp.itemId, resp.groupId, null, info.topicIds, channel, info.title, info.richSpans) {
                        bundle ->
                        val args = PublishArguments.buildBundle(permissions = info.permissions, groupId = resp.groupId, itemId = resp.itemId,
                            title = PublishBeanUtils.serializeRichContents(info.richSpans), enterFromId = info.enterFromId?.toLongOrNull())
                        // The bundle is filled inside the callback, so it is only populated when
                        // the handler invokes it.
                        bundle.putAll(args)
                        // The trace id is copied only when the event params hold one.
                        eventParamHelper.getParam("__trace_id__")?.let { bundle.putString("__trace_id__", it) }
                    }
            // Here the duration is taken after onPublishSuccess, so it includes handler time,
            // unlike FragmentPublisher.
            reportPublishEvent(activity, resp, duration = SystemClock.elapsedRealtime() - startTime, traceId = info.traceId, clickBy = info.enterFrom)
            // The success UgcEvent has first argument 1 and carries the server's groupId.
            ClassRegistry.require(UgcEventSender::class.java, 456, 1).send(UgcEvent(1, info.traceId,
                resp.groupId, channel, UgcType.WORD_WITH_PIC))
            deferred.complete(true)
        }
        return deferred
    }

    /**
     * The defaults read resp, so a null resp yields empty error strings and error_stage "client";
     * only a successful resp yields "none".
     */
    private fun reportPublishEvent(activity: FragmentActivity, resp: UgcPublishResp?, errorCode: String? = resp?.errorMessage
                                                                                                          ?: "", errorMsg: String? = resp?.errorMessage
                                                                                                                                     ?: "", errorStage: String? = if (resp?.isSuccess == true) "none" else "client", duration: Long, traceId: String?, clickBy: String?) {
        val extraInfo = JSONObject()
        // A null resp counts as "fail".
        extraInfo.put("result", if (resp?.isSuccess == true) "success" else "fail")
        extraInfo.put("error_code", errorCode)
        extraInfo.put("error_msg", errorMsg)
        extraInfo.put("error_stage", errorStage)
        extraInfo.put("duration", duration)
        // A wall-clock timestamp is added only on success; failures omit the key.
        if (resp?.isSuccess == true) extraInfo.put("post_success_ts", System.currentTimeMillis())
        extraInfo.put("trace_id", traceId)
        extraInfo.put("click_by", clickBy)
        val event = UgcPostResultEvent()
        event.addParams(extraInfo)
        // The activity is passed along with the event to the sender.
        UgcEventUtils.sendEvent(event, activity)
    }
}
