/*
 * Holds the settings for reposting a post and passes them between Android components as a Parcel,
 * while the SerializedName keys set the JSON field names. writeToParcel writes the fields in one
 * fixed order, and CREATOR.createFromParcel reads them back in that same order, because the parcel
 * carries no field names. Any field that is added, removed or moved must change both methods
 * together. Lists go out as a count followed by their elements, and the nullable forum id list
 * gets an extra presence flag in front of its count.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.PkParams

/**
 * Fills the shared UgcPublishInfo properties and adds repost-only ones: topicIds, pkParams,
 * rootGid, parentGid and produceComment. Every constructor parameter has a default, so callers can
 * name only the fields they need.
 */
class UgcRepostPublishInfo(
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
    override val createdForumIds: List<Long>? = null,
    @SerializedName("create_forum_scene")
    override val createForumScene: String? = null,
    @SerializedName("root_gid")
    val rootGid: Long = 0L,
    @SerializedName("parent_gid")
    val parentGid: Long = 0L,
    @SerializedName("produce_comment")
    val produceComment: Boolean = true
) : Parcelable, UgcPublishInfo {
    /**
     * Returning 0 tells the Parcelable framework that no file descriptors are among the flattened
     * contents.
     */
    override fun describeContents(): Int = 0

    /**
     * The order of writes here is the wire format, and createFromParcel repeats it step for step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(traceId)
        parcel.writeString(title)
        // The size prefix tells the reader how many parcelables follow. An empty list writes only
        // 0.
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
        // pkParams may be null. writeParcelable then writes a null marker, readParcelable returns
        // null, and the reader casts the result to PkParams?.
        parcel.writeParcelable(pkParams, flags)
        // A 1/0 flag keeps null apart from an empty list. [7, 9] writes 1, 2, 7, 9. An empty list
        // writes 1, 0 and reads back as empty. Null writes only 0 and reads back as null.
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
        parcel.writeLong(rootGid)
        parcel.writeLong(parentGid)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (produceComment) 1 else 0)
    }

    /**
     * Parcelable lookup expects the name CREATOR, so the companion carries it and rebuilds
     * instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<UgcRepostPublishInfo> {
        override fun createFromParcel(parcel: Parcel): UgcRepostPublishInfo {
            val traceId = parcel.readString()
            val title = parcel.readString()
            val richContentSize = parcel.readInt()
            val richContents = mutableListOf<TitleRichContent>()
            for (i in 0 until richContentSize) {
                // Each item is read with this class's class loader so its concrete class can be
                // resolved. The count read just before sets how many times the loop runs.
                richContents.add(parcel.readParcelable(UgcRepostPublishInfo::class.java.classLoader))
            }
            val topicIdSize = parcel.readInt()
            val topicIds = mutableListOf<Long>()
            for (i in 0 until topicIdSize) {
                topicIds.add(parcel.readLong())
            }
            // The cast is non-null because permissions is a non-null property that writeToParcel
            // writes on every call.
            val permissions =
                parcel.readParcelable(UgcRepostPublishInfo::class.java.classLoader) as BuzzGroupPermission
            val enterFrom = parcel.readString()
            val enterFromV2 = parcel.readString()
            val enterFromId = parcel.readString()
            val pkParams = parcel.readParcelable(UgcRepostPublishInfo::class.java.classLoader) as PkParams?
            var createdForumIds: MutableList<Long>? = null
            // Only a nonzero flag is followed by a count and the ids. A zero flag leaves the list
            // null.
            val hasForum = parcel.readInt()
            if (hasForum != 0) {
                createdForumIds = mutableListOf()
                val forumSize = parcel.readInt()
                for (i in 0 until forumSize) {
                    createdForumIds.add(parcel.readLong())
                }
            }
            val createForumScene = parcel.readString()
            // The two ids are written without a flag, so a default 0L comes back as 0L.
            val rootGid = parcel.readLong()
            val parentGid = parcel.readLong()
            val produceComment = parcel.readInt() != 0
            // Named arguments pass in every value read from the parcel, so no field falls back to
            // its constructor default.
            return UgcRepostPublishInfo(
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
                rootGid = rootGid,
                parentGid = parentGid,
                produceComment = produceComment
            )
        }

        /**
         * Supplies typed arrays of nulls to the Parcelable framework.
         */
        override fun newArray(size: Int): Array<UgcRepostPublishInfo?> = arrayOfNulls(size)
    }
}
