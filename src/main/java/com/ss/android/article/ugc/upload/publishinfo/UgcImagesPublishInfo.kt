/*
 * The constructor properties are the whole form of the payload: @Parcelize writes them to a
 * Parcel, and the SerializedName keys name them in Gson's JSON. The class fills in the
 * UgcPublishInfo members, including the three that the interface defaults to null. Every parameter
 * has a default, so it can be built with no arguments: an empty title, no topics and a MetaData
 * holding no music.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.PkParams
import kotlinx.android.parcel.Parcelize

/**
 * Publish payload for an image post: the common fields, the topics, the music played over the
 * images, the effects applied and whether a picture was shot in the app.
 */
@Parcelize
data class UgcImagesPublishInfo(
    @SerializedName("title")
    override val title: String = "",
    @SerializedName("rich_spans")
    override val richSpans: List<TitleRichContent> = emptyList(),
    @SerializedName("topic_ids")
    val topicIds: LongArray = LongArray(0),
    @SerializedName("permission")
    override val permissions: BuzzGroupPermission = BuzzGroupPermission(),
    @SerializedName("meta_data")
    val metaData: MetaData = MetaData(null),
    @SerializedName("effects")
    val effects: List<UgcVEEffect>? = null,
    @SerializedName("is_shot")
    val isShot: Boolean? = null,
    @SerializedName("normal_params")
    val normalParams: UgcPostNormalParams? = null,
    @SerializedName("trace_id")
    override val traceId: String = "",
    @SerializedName("enter_from")
    override val enterFrom: String? = null,
    @SerializedName("enter_from_v2")
    override val enterFromV2: String? = null,
    @SerializedName("enter_from_id")
    override val enterFromId: String? = null,
    @SerializedName("publish_extra")
    val publishExtra: String? = null,
    @SerializedName("pk_params")
    val pkParams: PkParams? = null,
    @SerializedName("created_forum_ids")
    override val createdForumIds: List<Long>? = null,
    @SerializedName("create_forum_scene")
    override val createForumScene: String? = null,
    @SerializedName("is_template")
    val isTemplate: Boolean = false
) : Parcelable, UgcPublishInfo {
    /**
     * A getter with no backing field, so neither the Parcel nor the JSON carries it; the music
     * travels only as meta_data.music and is null whenever MetaData was built without one.
     */
    val music: BuzzMusic?
        get() = metaData.music

    /**
     * What is played over the images.
     */
    @Parcelize
    data class MetaData(
        @SerializedName("music")
        val music: BuzzMusic?
    ) : Parcelable
}
