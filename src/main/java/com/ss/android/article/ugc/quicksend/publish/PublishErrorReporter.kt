package com.ss.android.article.ugc.quicksend.publish

import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.upload.UgcPublishResp
import org.json.JSONObject

/**
 * Reports how a quick-send post goes: each stage it reaches, and its result, success or failure
 * (errorMsg is the numeric code, errorCode its text, errorStage where it failed). The other
 * members are the forms the callers use; each comes down to one of these.
 */
interface PublishErrorReporter {
    suspend fun reportPublishStage(entity: PublishEntity, stage: String)

    fun trackEvent(tagName: String, params: Map<String, Any?>?, extra: JSONObject?, logPbEnable: Boolean)

    suspend fun reportPostResult(entity: PublishEntity, resp: UgcPublishResp, optionalParams: Map<String, Any?>?)

    suspend fun reportPostSuccess(entity: PublishEntity, resp: UgcPublishResp, optionalParams: Map<String, Any?>?)

    suspend fun reportPostFailure(entity: PublishEntity, errorMsg: Int, errorCode: String, errorStage: String, detailInfo: String?)

    suspend fun onStatusUpdate(entity: PublishEntity, statusName: String) = reportPublishStage(entity, statusName)

    suspend fun reportPublish(entity: PublishEntity, stage: String) = reportPublishStage(entity, stage)

    /** A stage given as a status's text; nothing is reported without one. */
    suspend fun report(entity: PublishEntity, stage: String?) {
        if (stage != null) reportPublishStage(entity, stage)
    }

    suspend fun report(entity: PublishEntity, errorMsg: Int, errorCode: String, errorStage: String, detailInfo: String? = null) =
        reportPostFailure(entity, errorMsg, errorCode, errorStage, detailInfo)

    suspend fun reportError(entity: PublishEntity, errorMsg: Int, errorCode: String, errorStage: String) =
        reportPostFailure(entity, errorMsg, errorCode, errorStage, null)

    suspend fun handleError(entity: PublishEntity, errorMsg: Int, errorCode: String, errorStage: String) =
        reportPostFailure(entity, errorMsg, errorCode, errorStage, null)

    suspend fun handleSuccess(entity: PublishEntity, resp: UgcPublishResp) = reportPostSuccess(entity, resp, null)

    fun reportEvent(tagName: String, params: Map<String, Any?>?, extra: JSONObject?, logPbEnable: Boolean) =
        trackEvent(tagName, params, extra, logPbEnable)
}
