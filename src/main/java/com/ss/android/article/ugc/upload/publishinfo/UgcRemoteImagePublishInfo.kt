/*
 * Carries a post that points to an image already held remotely, and moves it as JSON through the
 * @SerializedName keys or through an Android Parcel. writeToParcel and CREATOR.createFromParcel
 * must stay in step field for field. Up to createForumScene, both the field order and the encoding
 * match UgcReeditPublishInfo: count-prefixed lists, a 1 or 0 flag before the nullable forum-id
 * list, and Parcel's own null handling for strings and parcelables. The remote image is written
 * last.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.PkParams

/**
 * No parameter has a default, so every field, including the nullable ones, must be given
 * explicitly.
 */
class UgcRemoteImagePublishInfo(
    @SerializedName("trace_id")
    override val traceId: String,
    @SerializedName("title")
    override val title: String,
    @SerializedName("rich_spans")
    override val richSpans: List<TitleRichContent>,
    @SerializedName("topic_ids")
    val topicIds: List<Long>,
    @SerializedName("permission")
    override val permissions: BuzzGroupPermission,
    @SerializedName("enter_from")
    override val enterFrom: String?,
    @SerializedName("enter_from_v2")
    override val enterFromV2: String?,
    @SerializedName("enter_from_id")
    override val enterFromId: String?,
    @SerializedName("pk_params")
    val pkParams: PkParams?,
    @SerializedName("created_forum_ids")
    override val createdForumIds: List<Long>?,
    @SerializedName("create_forum_scene")
    override val createForumScene: String?,
    @SerializedName("remote_img")
    val remoteImage: BzImage
) : Parcelable, UgcPublishInfo {

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(traceId)
            writeString(title)
            // The count precedes the spans so createFromParcel can size its list before reading
            // them.
            writeInt(richSpans.size)
            richSpans.forEach {
                writeParcelable(it, flags)
            }
            writeInt(topicIds.size)
            topicIds.forEach { writeLong(it) }
            writeParcelable(permissions, flags)
            writeString(enterFrom)
            writeString(enterFromV2)
            writeString(enterFromId)
            writeParcelable(pkParams, flags)
            // A 1 is followed by the size and the ids, and a lone 0 means null. An empty list
            // writes 1, 0, so it does not read back as null.
            if (createdForumIds != null) {
                writeInt(1)
                writeInt(createdForumIds.size)
                createdForumIds.forEach {
                    writeLong(it)
                }
            } else {
                writeInt(0)
            }
            writeString(createForumScene)
            // remoteImage is non-null and the reader unwraps it with !!, so it has to be the last
            // value in the parcel.
            writeParcelable(remoteImage, flags)
        }
    }

    /**
     * Android finds this creator through the static field named CREATOR when it unparcels this
     * type.
     */
    companion object CREATOR : Parcelable.Creator<UgcRemoteImagePublishInfo> {
        override fun createFromParcel(parcel: Parcel): UgcRemoteImagePublishInfo {
            with(parcel) {
                // The arguments run top to bottom, and each consumes the next value that
                // writeToParcel wrote, so reordering them would desynchronise the parcel.
                return UgcRemoteImagePublishInfo(
                    traceId = readString(),
                    title = readString(),
                    richSpans = MutableList(readInt()) {
                        // This lambda runs once per span, after the count has been read, and
                        // resolves nested types through this class's loader.
                        readParcelable<TitleRichContent>(UgcRemoteImagePublishInfo::class.java.classLoader)
                    },
                    topicIds = MutableList(readInt()) {
                        readLong()
                    },
                    permissions = readParcelable(UgcRemoteImagePublishInfo::class.java.classLoader)!!,
                    enterFrom = readString(),
                    enterFromV2 = readString(),
                    enterFromId = readString(),
                    pkParams = readParcelable<PkParams>(UgcRemoteImagePublishInfo::class.java.classLoader),
                    createdForumIds = if (readInt() != 0) MutableList(readInt()) { readLong() } else null,
                    createForumScene = readString(),
                    remoteImage = readParcelable(UgcRemoteImagePublishInfo::class.java.classLoader)!!
                )
            }
        }

        /**
         * Returns an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<UgcRemoteImagePublishInfo?> {
            return arrayOfNulls(size)
        }
    }
}
