/*
 * Describes one styled span of post text, given by a type, a start offset and a length, with
 * optional forum, URL preview, mentioned user, name and topic data read from JSON under the shown
 * keys. writeToParcel writes the fields in declaration order and puts an int flag before each
 * nullable field except name. PureRichContentCreator reads them back in that same order.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PureRichContent(
    @SerializedName("type")
    val type: Int,
    @SerializedName("start")
    val start: Int,
    @SerializedName("length")
    val length: Int,
    @SerializedName("forum_id")
    var forumId: Long? = null,
    @SerializedName("url_preview")
    val urlPreviewInfoInPost: UrlPreviewInfoInPostInShort? = null,
    @SerializedName("mention_user_id")
    val mention_user_id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("topic_group_type")
    var topicGroupType: Int? = null,
    @SerializedName("inner_forum_type")
    var innerForumType: Int? = null,
    @SerializedName("is_new_created_forum")
    var isNewCreatedForum: Boolean? = null
//==============================Parcelable ===================================
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(start)
        dest.writeInt(length)
        // The flag is 1 followed by the value, or 0 with nothing after it. forumId is a var, so it
        // needs !! because a smart cast is not allowed.
        if (forumId != null) {
            dest.writeInt(1)
            dest.writeLong(forumId!!)
        } else {
            dest.writeInt(0)
        }
        if (urlPreviewInfoInPost != null) {
            dest.writeInt(1)
            // The preview is written inline by its own writeToParcel, with no class name, so the
            // reader must call UrlPreviewInfoInPostInShort.CREATOR directly.
            urlPreviewInfoInPost.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (mention_user_id != null) {
            dest.writeInt(1)
            dest.writeLong(mention_user_id)
        } else {
            dest.writeInt(0)
        }
        // writeString accepts null, so name needs no flag.
        dest.writeString(name)
        if (topicGroupType != null) {
            dest.writeInt(1)
            dest.writeInt(topicGroupType!!)
        } else {
            dest.writeInt(0)
        }
        if (innerForumType != null) {
            dest.writeInt(1)
            dest.writeInt(innerForumType!!)
        } else {
            dest.writeInt(0)
        }
        if (isNewCreatedForum != null) {
            dest.writeInt(1)
            // The Boolean is stored as an int after its flag. For example, true writes 1, 1, false
            // writes 1, 0 and null writes 0.
            dest.writeInt(if (isNewCreatedForum!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PureRichContent> = PureRichContentCreator()
    }

    class PureRichContentCreator : Parcelable.Creator<PureRichContent> {
        override fun createFromParcel(source: Parcel): PureRichContent {
            // Each flag read decides whether a value read follows it. For example, when forumId is
            // null the reader sees 0, skips readLong, and reads the preview flag next.
            return PureRichContent(
                source.readInt(),
                source.readInt(),
                source.readInt(),
                if (source.readInt() != 0) source.readLong() else null,
                if (source.readInt() != 0) UrlPreviewInfoInPostInShort.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) source.readLong() else null,
                source.readString(),
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<PureRichContent?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only the first seven fields appear, and topicGroupType, innerForumType and isNewCreatedForum
     * are left out.
     */
    override fun toString(): String {
        return "PureRichContent(type=$type, start=$start, length=$length, forumId=$forumId, urlPreviewInfoInPost=$urlPreviewInfoInPost, mention_user_id=$mention_user_id,name=$name)"
    }

}
