/*
 * Holds the data for publishing a video post, such as metadata JSON, duration, music, an effect
 * list and several flags, and passes it between Android components as a Parcel, while the
 * SerializedName keys set its JSON names. writeToParcel and CREATOR.createFromParcel must walk the
 * fields in the same order, since the parcel carries no field names. Nullable values that are not
 * parcelables or strings (the forum id list, the duration, the effect list and isShot) each get a
 * 1/0 presence flag first. Nullable parcelables and strings rely on writeParcelable and
 * writeString to encode null. As a data class it also gets equals, hashCode and copy over every
 * constructor property.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.PkParams

/**
 * Shares the common UgcPublishInfo properties with other publish infos and adds the video-specific
 * ones. Every parameter has a default, so partial construction works.
 */
data class UgcVideoPublishInfo(
    @SerializedName("trace_id")
    override val traceId: String = "",
    @SerializedName("title")
    override val title: String = "",
    @SerializedName("rich_spans")
    override val richSpans: List<TitleRichContent> = emptyList(),
    @SerializedName("topic_ids")
    val topicIds: List<Long> = emptyList(),
    @SerializedName("permission")
    override val permissions: BuzzGroupPermission = BuzzGroupPermission(),
    @SerializedName("enter_from")
    override val enterFrom: String? = null,
    @SerializedName("enter_from_v2")
    override val enterFromV2: String? = null,
    @SerializedName("enter_from_id")
    override val enterFromId: String? = null,
    @SerializedName("pk_params")
    val pkParams: PkParams? = null,
    @SerializedName("created_forum_ids")
    override val createdForumIds: MutableList<Long>? = null,
    @SerializedName("create_forum_scene")
    override val createForumScene: String? = null,
    @SerializedName("video_meta_json_string")
    val videoMetaJsonString: String? = null,
    @SerializedName("video_duration")
    val videoDuration: Long? = null,
    @SerializedName("is_template")
    val isTemplate: Boolean = false,
    @SerializedName("is_bg_template")
    val isBgTemplate: Boolean = false,
    @SerializedName("music")
    val music: BuzzMusic? = null,
    @SerializedName("ve_effects")
    val veEffects: List<UgcVEEffect>? = null,
    @SerializedName("is_shot")
    val isShot: Boolean? = null,
    @SerializedName("cover_set_by_user")
    val coverSetByUser: Int = 0,
    @SerializedName("from_dynamic_sticker_image")
    val fromDynamicStickerImage: Boolean = false
) : Parcelable, UgcPublishInfo {
    override fun describeContents(): Int = 0

    // Every write here has a matching read in createFromParcel at the same position. Inserting a
    // field in only one method shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(traceId)
        parcel.writeString(title)
        parcel.writeInt(richSpans.size)
        for (richContent in richSpans) {
            parcel.writeParcelable(richContent, flags)
        }
        parcel.writeInt(topicIds.size)
        for (topicId in topicIds) {
            parcel.writeLong(topicId)
        }
        parcel.writeParcelable(permissions, flags)
        parcel.writeString(enterFrom)
        parcel.writeString(enterFromV2)
        parcel.writeString(enterFromId)
        // A null pkParams is written as a null marker, and the reader's cast to PkParams? accepts
        // it.
        parcel.writeParcelable(pkParams, flags)
        // The flag separates null from empty. [3] writes 1, 1, 3, an empty list writes 1, 0, and
        // null writes just 0.
        if (createdForumIds != null) {
            parcel.writeInt(1)
            parcel.writeInt(createdForumIds.size)
            for (forumId in createdForumIds) {
                parcel.writeLong(forumId)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(createForumScene)
        parcel.writeString(videoMetaJsonString)
        // The flag keeps a missing duration apart from a zero one. Null writes 0. A duration of 0L
        // writes 1 then 0L and reads back as 0L, not null.
        if (videoDuration != null) {
            parcel.writeInt(1)
            parcel.writeLong(videoDuration)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isTemplate) 1 else 0)
        parcel.writeInt(if (isBgTemplate) 1 else 0)
        // music may be null, and the reader casts the result to BuzzMusic?.
        parcel.writeParcelable(music, flags)
        // Effects use the same flag-then-count layout as the forum ids, with parcelables in place
        // of longs.
        if (veEffects != null) {
            parcel.writeInt(1)
            parcel.writeInt(veEffects.size)
            for (effect in veEffects) {
                parcel.writeParcelable(effect, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // This encodes three states in up to two ints: null writes 0, true writes 1, 1, and false
        // writes 1, 0.
        if (isShot != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isShot) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // This int is written as is, with no flag, because the property is non-null with a default
        // of 0.
        parcel.writeInt(coverSetByUser)
        parcel.writeInt(if (fromDynamicStickerImage) 1 else 0)
    }

    // The Parcelable framework finds this companion by the name CREATOR and uses it to turn
    // parcels back into instances.
    companion object CREATOR : Parcelable.Creator<UgcVideoPublishInfo> {
        override fun createFromParcel(parcel: Parcel): UgcVideoPublishInfo {
            val traceId = parcel.readString()
            val title = parcel.readString()
            val richContentSize = parcel.readInt()
            val richContents = mutableListOf<TitleRichContent>()
            for (i in 0 until richContentSize) {
                // Each rich span is read with this class's class loader, up to the count read just
                // before.
                richContents.add(parcel.readParcelable(UgcVideoPublishInfo::class.java.classLoader))
            }
            val topicIdSize = parcel.readInt()
            val topicIds = mutableListOf<Long>()
            for (i in 0 until topicIdSize) {
                topicIds.add(parcel.readLong())
            }
            // This is a non-null cast because permissions is a non-null property that is always
            // written.
            val permissions =
                parcel.readParcelable(UgcVideoPublishInfo::class.java.classLoader) as BuzzGroupPermission
            val enterFrom = parcel.readString()
            val enterFromV2 = parcel.readString()
            val enterFromId = parcel.readString()
            val pkParams = parcel.readParcelable(UgcVideoPublishInfo::class.java.classLoader) as PkParams?
            var createdForumIds: MutableList<Long>? = null
            // A zero flag means no count and no ids follow, so the list stays null.
            val hasForum = parcel.readInt()
            if (hasForum != 0) {
                createdForumIds = mutableListOf()
                val forumSize = parcel.readInt()
                for (i in 0 until forumSize) {
                    createdForumIds.add(parcel.readLong())
                }
            }
            val createForumScene = parcel.readString()
            val videoMetaJsonString = parcel.readString()
            var videoDuration: Long?
            val hasVideoDuration = parcel.readInt()
            // The long is read only when the flag is set, which mirrors the write side.
            videoDuration = if (hasVideoDuration != 0) {
                parcel.readLong()
            } else {
                null
            }
            val isTemplate = parcel.readInt() != 0
            val isBgTemplate = parcel.readInt() != 0
            // A null marker written for music comes back as null here.
            val music = parcel.readParcelable(UgcVideoPublishInfo::class.java.classLoader) as BuzzMusic?
            var veEffects: MutableList<UgcVEEffect>? = null
            val hasVeEffect = parcel.readInt()
            // This mirrors the effect block in writeToParcel: the flag, then the count, then each
            // parcelable.
            if (hasVeEffect != 0) {
                veEffects = mutableListOf()
                val veEffectSize = parcel.readInt()
                for (i in 0 until veEffectSize) {
                    veEffects.add(parcel.readParcelable(UgcVideoPublishInfo::class.java.classLoader))
                }
            }
            var isShot: Boolean? = null
            val hasShot = parcel.readInt()
            // A second int holds the value only when the presence flag is nonzero. Otherwise
            // isShot stays null.
            if (hasShot != 0) {
                isShot = parcel.readInt() != 0
            }
            // The last two reads take the unflagged int and the 1/0 boolean in their written
            // order.
            val coverSetByUser = parcel.readInt()
            val fromDynamicStickerImage = parcel.readInt() != 0
            // Every property is set from the parcel, so round-tripping keeps nulls, empty lists
            // and zero values apart as the flags recorded them.
            return UgcVideoPublishInfo(
                traceId = traceId,
                title = title,
                richSpans = richContents,
                topicIds = topicIds,
                permissions = permissions,
                enterFrom = enterFrom,
                enterFromV2 = enterFromV2,
                enterFromId = enterFromId,
                pkParams = pkParams,
                createdForumIds = createdForumIds,
                createForumScene = createForumScene,
                videoMetaJsonString = videoMetaJsonString,
                videoDuration = videoDuration,
                isTemplate = isTemplate,
                isBgTemplate = isBgTemplate,
                music = music,
                veEffects = veEffects,
                isShot = isShot,
                coverSetByUser = coverSetByUser,
                fromDynamicStickerImage = fromDynamicStickerImage
            )
        }

        /**
         * Supplies typed arrays of nulls to the Parcelable framework.
         */
        override fun newArray(size: Int): Array<UgcVideoPublishInfo?> = arrayOfNulls(size)
    }
}
