/*
 * Carries a comment reply's ids, flags, text and rich spans, filled by Gson from JSON, and moves
 * them through a Parcel. writeToParcel and createFromParcel walk the fields in one fixed order.
 * Each nullable number or flag is preceded by an int marker, 1 for present and 0 for null, which
 * tells the reader whether a value follows. Any change to field order or encoding must be made on
 * both sides at once, or every later field is read from the wrong position.
 */
package com.ss.android.notification.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.RichSpan

public data class CommentReplyInfo(
    @SerializedName("article_author_id") val articleAuthorId: Long? = 0,
    @SerializedName("comment_id") val commentId: Long? = 0,
    @SerializedName("group_id") val groupId: Long? = 0,
    @SerializedName("user_digg") val userDiggStatus: Boolean? = false,
    @SerializedName("is_comment_available")val isCommentAvailable: Boolean? = false,
    @SerializedName("is_article_available")val isArticleAvailable: Boolean? = false,
    @SerializedName("is_privacy") val isPrivacy: Boolean? = false,
    @SerializedName("related_repost_gid") val relatedRepostGid: Long? = 0,
    @SerializedName("article_class") val articleClass: String? = "",
    @SerializedName("root_comment_id") val rootCommentId: Long? = 0,
    @SerializedName("text") val commentText: String? = "",
    @SerializedName("rich_contents") val richContents: List<RichSpan.RichSpanItem>? = null
    ) : Parcelable {

    /**
     * Layout for each nullable field is an int 1 followed by the value, or an int 0 alone, and
     * booleans become int 1 or 0. For example, groupId = 5 writes 1 then 5L, while groupId = null
     * writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (articleAuthorId != null) {
            parcel.writeInt(1)
            parcel.writeLong(articleAuthorId)
        } else {
            parcel.writeInt(0)
        }
        if (commentId != null) {
            parcel.writeInt(1)
            parcel.writeLong(commentId)
        } else {
            parcel.writeInt(0)
        }
        if (groupId != null) {
            parcel.writeInt(1)
            parcel.writeLong(groupId)
        } else {
            parcel.writeInt(0)
        }
        if (userDiggStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (userDiggStatus) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isCommentAvailable != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isCommentAvailable) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isArticleAvailable != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isArticleAvailable) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isPrivacy != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isPrivacy) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (relatedRepostGid != null) {
            parcel.writeInt(1)
            parcel.writeLong(relatedRepostGid)
        } else {
            parcel.writeInt(0)
        }
        // There is no presence marker here because writeString stores null itself and readString
        // returns it.
        parcel.writeString(articleClass);
        if (rootCommentId != null) {
            parcel.writeInt(1)
            parcel.writeLong(rootCommentId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(commentText);
        // Writes a marker, then the item count, then each item via writeParcelable. A null list
        // writes 0, while an empty list writes 1 then 0, so the two stay distinct.
        if (richContents != null) {
            parcel.writeInt(1)
            parcel.writeInt(richContents.size);
            for (richContent in richContents) {
                parcel.writeParcelable(richContent, flags);
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentReplyInfo> = object : Parcelable.Creator<CommentReplyInfo> {
            // Constructor arguments are evaluated left to right, so each read here consumes the
            // Parcel in the same order writeToParcel wrote it.
            override fun createFromParcel(source: Parcel): CommentReplyInfo {
                return CommentReplyInfo(
                    if (source.readInt() != 0) {
                        source.readLong()
                    } else null,
                    if (source.readInt() != 0) {
                        source.readLong()
                    } else null,
                    if (source.readInt() != 0) {
                        source.readLong()
                    } else null,
                    if (source.readInt() != 0) {
                        // Runs only when the marker just read is non-zero, and turns the stored 1
                        // or 0 back into true or false.
                        source.readInt() != 0
                    } else null,
                    if (source.readInt() != 0) {
                        source.readInt() != 0
                    } else null,
                    if (source.readInt() != 0) {
                        source.readInt() != 0
                    } else null,
                    if (source.readInt() != 0) {
                        source.readInt() != 0
                    } else null,
                    if (source.readInt() != 0) {
                        source.readLong()
                    } else null,
                    source.readString(),
                    if (source.readInt() != 0) {
                        source.readLong()
                    } else null,
                    source.readString(),
                    if (source.readInt() != 0) {
                        // The count was written before the items, and the ArrayList is presized to
                        // it.
                        val richContents = source.readInt()
                        val items: MutableList<RichSpan.RichSpanItem?> = ArrayList(richContents)

                        // every entry is kept, null ones too, so the list size matches what was written
                        for (i in richContents downTo 1) {
                            // The loop runs count times; a count of 3 gives i = 3, 2, 1, and a
                            // count of 0 runs none. Each item class is loaded with this class's
                            // class loader, and an entry written as null reads back as null.
                            val item = source.readParcelable<RichSpan.RichSpanItem>(
                                CommentReplyInfo::class.java.classLoader
                            )
                            items.add(item)
                        }
                        // The unchecked cast only changes the static type, and the list is passed
                        // to richContents as it is.
                        @Suppress("UNCHECKED_CAST")
                        (items as List<RichSpan.RichSpanItem>)
                    } else null
                );
            }

            override fun newArray(size: Int): Array<CommentReplyInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
