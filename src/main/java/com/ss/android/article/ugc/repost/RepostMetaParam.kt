/*
 * Describes the root and parent posts of a repost: ids, aggregation type, share and save
 * permissions, parent content, event extra and optional cover and on-site info. It can be
 * serialized by Gson through the JSON names or written to an Android Parcel. Nested ArticleContent
 * and RepostOnSiteInfo are written inline through their own writeToParcel, and the creator reads
 * them back through their CREATOR objects in the same order.
 */
package com.ss.android.article.ugc.repost

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

/**
 * The last three parameters have defaults, so callers and Gson-free construction can omit them;
 * Gson uses the SerializedName keys.
 */
data class RepostMetaParam constructor(
    @SerializedName("root_group_id")
    val rootGroupId: Long,
    @SerializedName("root_item_id")
    val rootItemId: Long,
    @SerializedName("root_aggr_type")
    val rootAggrType: Int,
    @SerializedName("root_enable_share")
    val rootEnableShare: Boolean,
    @SerializedName("root_enable_save")
    val rootEnableSave: Boolean,
    @SerializedName("parent_group_id")
    val parentGroupId: Long,
    @SerializedName("parent_content")
    val content: ArticleContent,
    @SerializedName("event_extra")
    val eventExtra: String,
    @SerializedName("is_first_repost")
    val isFirstRepost: Boolean = false,
    @SerializedName("repost_cover")
    val repostCover: BzImage? = null,
    @SerializedName("repost_on_site")
    val repostOnSiteInfo: RepostOnSiteInfo? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(rootGroupId)
        parcel.writeLong(rootItemId)
        parcel.writeInt(rootAggrType)
        parcel.writeInt(if (rootEnableShare) 1 else 0)
        parcel.writeInt(if (rootEnableSave) 1 else 0)
        parcel.writeLong(parentGroupId)
        // Written inline with no null marker, so content must be present; the reader always calls
        // ArticleContent.CREATOR at this position.
        content.writeToParcel(parcel, 0)
        parcel.writeString(eventExtra)
        parcel.writeInt(if (isFirstRepost) 1 else 0)
        // The cover goes through writeParcelable, which records its class, so the reader can use
        // readParcelable with a class loader here.
        parcel.writeParcelable(repostCover, flags)
        // A presence flag precedes the optional info: null writes a single 0, while a value writes
        // 1 followed by its own two flag and value pairs.
        if (repostOnSiteInfo != null) {
            parcel.writeInt(1)
            repostOnSiteInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RepostMetaParam> = RepostMetaParamCreator()
    }

    class RepostMetaParamCreator : Parcelable.Creator<RepostMetaParam> {
        override fun createFromParcel(source: Parcel): RepostMetaParam {
            // Reads match the write order exactly; the Boolean fields come back as nonzero ints.
            return RepostMetaParam(
                source.readLong(),
                source.readLong(),
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readLong(),
                ArticleContent.CREATOR.createFromParcel(source),
                source.readString(),
                source.readInt() != 0,
                source.readParcelable(RepostMetaParam::class.java.classLoader),
                if (source.readInt() != 0) {
                    RepostOnSiteInfo.CREATOR.createFromParcel(source)
                } else {
                    null
                })
        }

        override fun newArray(size: Int): Array<RepostMetaParam?> {
            return arrayOfNulls(size)
        }
    }
}
