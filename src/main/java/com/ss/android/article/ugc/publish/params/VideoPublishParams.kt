/*
 * Builds the request body for publishing an uploaded video, with Gson naming each field by its
 * @SerializedName key. The create factory merges what the user entered (UgcVideoPublishInfo) with
 * what the upload returned (UgcVideoUploadInfo). Upload data feeds the nested UgcVideoInfo and its
 * Thumbnail, while publish data supplies title, topics, permissions, effects and music. Missing
 * optional values fall back to empty strings, 0 or null, but the video id must already be set.
 */
package com.ss.android.article.ugc.publish.params

import com.bytedance.i18n.ugc.settings.UgcSettings
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.publish.effect.UgcPublishEffectParam
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.PkParams
import org.json.JSONObject

/**
 * source, songId, richContents and permissionGroup have no default and must always be passed;
 * forumIds defaults to an empty array.
 */
data class VideoPublishParams(
    @SerializedName("title")
    val title: String,
    @SerializedName("rich_contents")
    val richContents: List<TitleRichContent>?,
    @SerializedName("created_forum_ids")
    val createdForumIds: List<Long>? = null,
    @SerializedName("create_forum_scene")
    val createForumScene: String? = null,
    @SerializedName("source")
    val source: Int,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("video_info")
    val videoInfo: UgcVideoInfo? = null,
    @SerializedName("forum_ids")
    val forumIds: LongArray = longArrayOf(),
    @SerializedName("group_permissions")
    val permissionGroup: BuzzGroupPermission?,
    @SerializedName("article_class")
    val articleClass: Int = 1,
    @SerializedName("publish_type")
    val publishType: Int = 1,
    @SerializedName("frames_uri")
    val keyFrameUri: String? = null,
    @SerializedName("effect_info")
    val effectInfo: List<UgcPublishEffectParam>? = null,
    @SerializedName("i18n_is_shot")
    val isShot: Boolean? = null,
    @SerializedName("song_id")
    val songId: Long,
    @SerializedName("i18n_video_meta")
    val videoMetaExtra: JSONObject? = null,
    @SerializedName("fans_broadcast")
    val fansBroadcast: Int = 0,
    @SerializedName("is_template")
    val isTemplate: Boolean = false,
    @SerializedName("i18n_is_mv")
    val isMV: Boolean = false,
    @SerializedName("post_retry_flag")
    val retry: Boolean? = null,
    @SerializedName("super_group_id")
    val superGroupId: Long? = null,
    @SerializedName("pk_info")
    val pkParams: PkParams? = null,
    @SerializedName("i18n_article_class")
    val i18nArticleClass: String? = null,
) {
    companion object {
        /**
         * Called once per publish attempt, with isRetry set when the same post is sent again.
         */
        fun create(
            publishExtra: UgcVideoPublishInfo,
            uploadInfo: UgcVideoUploadInfo,
            isRetry: Boolean,
        ): VideoPublishParams {
            // publishExtra.isTemplate ends up in isMV (i18n_is_mv), while is_template takes
            // isBgTemplate further down.
            val isTemplate = publishExtra.isTemplate
            // Holds the duration in seconds, or 0 when the upload gave none, and becomes
            // UgcVideoInfo.duration.
            val videoInfo =
                uploadInfo.durationInSec ?: 0

            // A missing cover uri or url becomes an empty string; the thumbnail's width and height
            // repeat the video's own size.
            val videoThumbnail = UgcVideoInfo.Thumbnail(
                uploadInfo.coverUri ?: "",
                uploadInfo.coverUrl ?: "",
                uploadInfo.videoWidth,
                uploadInfo.videoHeight,
                uploadInfo.coverTimeStamp,
                publishExtra.coverSetByUser
            )

            // videoId!! throws NullPointerException if the upload has no id, so create must run
            // only after the upload has produced one; site and playType keep their defaults.
            val videoIntro = UgcVideoInfo(
                uploadInfo.videoId!!,
                publishExtra.title,
                videoThumbnail,
                videoInfo,
                uploadInfo.videoWidth,
                uploadInfo.videoHeight
            )
            // Null fields of each effect become empty strings; a null effect list leaves
            // effectInfo null.
            val effect = publishExtra.veEffects?.map {
                UgcPublishEffectParam(
                    it.type ?: "",
                    it.id ?: "",
                    it.typeName ?: "",
                    it.category ?: "",
                    it.categoryName ?: ""
                )
            }
            // A post with no music, or music without an id, sends song id 0.
            val songId = publishExtra.music?.id ?: 0L
            // JSONObject's constructor throws JSONException on malformed text, and that exception
            // propagates out of create.
            val videoMetaJsonObj = publishExtra.videoMetaJsonString?.let { JSONObject(it) }
            // retry is either true or null, never false, so the post_retry_flag value is only true
            // on retries.
            return VideoPublishParams(
                title = publishExtra.title,
                richContents = publishExtra.richSpans,
                createdForumIds = publishExtra.createdForumIds,
                createForumScene = publishExtra.createForumScene,
                source = UgcSettings.getPublishSource(),
                videoInfo = videoIntro,
                forumIds = publishExtra.topicIds.toLongArray(),
                permissionGroup = publishExtra.permissions,
                effectInfo = effect,
                isShot = publishExtra.isShot,
                songId = songId,
                videoMetaExtra = videoMetaJsonObj,
                isTemplate = publishExtra.isBgTemplate,
                isMV = isTemplate,
                retry = if (isRetry) true else null,
                pkParams = publishExtra.pkParams,
                i18nArticleClass = if (publishExtra.fromDynamicStickerImage) "dynamic_sticker" else null
            )
        }
    }
}
