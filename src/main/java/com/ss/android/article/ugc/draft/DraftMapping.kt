/*
 * Converts between publish params and stored draft rows. On save, the params are serialized to
 * JSON and tagged with a type name from draftTypeName. On load, that tag picks the class used to
 * parse the JSON back. Older type names are rewritten first, and a missing trace id is rebuilt
 * from the JSON. Any row that cannot be restored becomes null.
 */
package com.ss.android.article.ugc.draft

import com.ss.android.utils.JsonUtils2
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishAutoMvParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishTemplateParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVideoParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.google.gson.JsonParser
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.draft.UgcDraftToPostParams
import com.ss.android.article.ugc.bean.draft.UgcPostToDraftParams
import com.ss.android.article.ugc.draft.room.DraftEntity
import com.ss.android.article.ugc.draft.room.UgcDraftPostBean
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.utils.GsonProvider

/**
 * Each pair maps a quoted legacy value found in stored JSON to its current name; the pairs are
 * checked in this order when drafts are read back.
 */
private val DRAFT_TYPE_REPLACEMENTS = listOf(
    "VIDEO_CAMERA" to "VIDEO_GALLERY",
    "LOCAL_MEDIA_CHOOSER_PIC" to "IMAGE_GALLERY",
    "LOCAL_MEDIA_CHOOSER_VIDEO" to "VIDEO_GALLERY",
    "HELO_LOCAL_MEDIA_CHOOSER_VIDEO" to "VIDEO_GALLERY",
    "HELO_MEDIA_CHOOSER" to "IMAGE_GALLERY",
    "SEARCH" to "IMAGE_GALLERY",
    "NEARBY_POST_POETRY" to "IMAGE_GALLERY",
    "TEXT_AND_IMAGE" to "IMAGE_GALLERY",
    "HELO_POLL" to "VOTE"
)

/**
 * The returned tag must match a branch in toDraftToPostParams, or the draft saves but never loads.
 * Any other params type throws.
 */
fun draftTypeName(draftParams: IUgcDraftParams): String = when (draftParams) {
    is UgcPublishPicturesParams -> "type_image"
    is UgcPublishVideoParams -> "type_video"
    is UgcPublishTemplateParams -> "type_tempalte"
    is UgcPublishAutoMvParams -> "type_auto_mv"
    is UgcPublishPoemParams -> "type_poem"
    is UgcPublishVoteParams -> "type_poll"
    is UgcPublishRepostParams -> "type_re_post"
    else -> throw RuntimeException("$draftParams")
}

/**
 * Each save stamps the current account's uid and a fresh timestamp, so an update also moves the
 * draft's time forward.
 */
fun UgcPostToDraftParams.toDraftEntity(): DraftEntity {
    val userId = UgcDependencies.get().getAccountSource().getCurrentAccount().userId
    // A draftId of -1 marks a draft with no row yet and becomes 0. Any other id is kept, so the
    // update in saveDraft targets the same row.
    val id = if (toPostParams.draftId != -1L) toPostParams.draftId else 0L
    return DraftEntity(
        id = id,
        uid = userId,
        traceId = traceParams.traceId,
        timestamp = System.currentTimeMillis(),
        draftPost = UgcDraftPostBean(
            typePost = draftTypeName(toPostParams),
            traceParams = traceParams,
            toPostParams = GsonProvider.getDefaultGson().toJson(toPostParams),
            bundleParamsJsonString = bundleParamsJsonString
        )
    )
}

/**
 * Returns null instead of throwing when the type tag is unknown or the trace data cannot be
 * recovered, which lets list callers filter bad rows out.
 */
fun DraftEntity.toDraftToPostParams(): UgcDraftToPostParams? {
    val data = draftPost
    val toPostParams = data.toPostParams
    // Only the first pair whose quoted key appears is applied, and all occurrences of that key are
    // replaced. For example, JSON holding "HELO_POLL" becomes "VOTE", but a second legacy value in
    // the same string stays unchanged.
    val toPostParamsString = DRAFT_TYPE_REPLACEMENTS.firstOrNull { toPostParams.contains("\"${it.first}\"") }?.let {
        toPostParams.replace("\"${it.first}\"", "\"${it.second}\"")
    } ?: toPostParams
    // The row's primary key is written into draftId after parsing, so the params carry their row
    // id and a later save goes to update instead of insert.
    val params = when (data.typePost) {
        "type_image" -> GsonProvider.getDefaultGson().fromJson(
            toPostParamsString, UgcPublishPicturesParams::class.java
        ).apply { this.draftId = id }
        "type_video" -> GsonProvider.getDefaultGson().fromJson(
            toPostParamsString, UgcPublishVideoParams::class.java
        ).apply { this.draftId = id }
        "type_tempalte" -> GsonProvider.getDefaultGson().fromJson(
            toPostParamsString, UgcPublishTemplateParams::class.java
        ).apply { this.draftId = id }
        "type_auto_mv" -> GsonProvider.getDefaultGson().fromJson(
            toPostParamsString, UgcPublishAutoMvParams::class.java
        ).apply { this.draftId = id }
        "type_poem" -> GsonProvider.getDefaultGson().fromJson(
            toPostParamsString, UgcPublishPoemParams::class.java
        ).apply { this.draftId = id }
        "type_poll" -> GsonProvider.getDefaultGson().fromJson(
            toPostParamsString, UgcPublishVoteParams::class.java
        ).apply { this.draftId = id }
        "type_re_post" -> GsonProvider.getDefaultGson().fromJson(
            toPostParamsString, UgcPublishRepostParams::class.java
        ).apply { this.draftId = id }
        else -> return null
    } ?: return null

    val textBundleParams = data.bundleParamsJsonString
    // Rebuild the trace params from the stored JSON when the trace id is missing.
    val traceParamsCompatible = data.traceParams.let {
        // Recovery order is traceId from the JSON, then the entity's own traceId. If both are
        // empty the draft is dropped.
        if (it.traceId.isEmpty()) {
            try {
                val jsonObject = JsonParser().parse(toPostParamsString).asJsonObject
                val traceIdFromJson = JsonUtils2.optString(jsonObject, "traceId") ?: this.traceId
                if (traceIdFromJson.isEmpty()) {
                    return null
                }
                // A missing ugcType, malformed JSON, or a name UgcType.valueOf does not know all
                // land in the catch below and yield null.
                val ugcType = JsonUtils2.optString(jsonObject, "ugcType") ?: throw IllegalArgumentException()
                UgcTraceParams(
                    traceIdFromJson, UgcType.valueOf(ugcType), "draft_box"
                )
            } catch (ex: Throwable) {
                return null
            }
        } else {
            it
        }
    }
    // The bundle JSON string is passed through untouched.
    return UgcDraftToPostParams(traceParamsCompatible, params, textBundleParams)
}
