/*
 * Holds a question with two answer buttons, its creator and topic, and join, yes and no counts. It
 * also keeps the pk value, poster images and titles, and whether more comments exist. Gson fills
 * it from JSON, and writeToParcel and PKInfoCreator move it across a Parcel in constructor order.
 * Each nullable number and nested object is written after an int flag, 1 for present and 0 for
 * absent. Strings and the topic are written directly.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.profile.data.BuzzProfile

class PKInfo(

    @SerializedName("question_title")
    var questionTitle: String? = null,

    @SerializedName("creator")
    var creator: BuzzProfile? = null,

    @SerializedName("forum")
    var topicInfo: BuzzTopic? = null,

    @SerializedName("join_counts")
    var joinCounts: Long? = null,

    @SerializedName("yes_counts")
    var yesCounts: Long? = null,

    @SerializedName("no_counts")
    var noCounts: Long? = null,

    @SerializedName("pk_value")
    var pkValue: Int? = null,

    @SerializedName("button_a")
    var buttonA: String? = null,

    @SerializedName("button_b")
    var buttonB: String? = null,

    @SerializedName("poster_url_list")
    var poster: BzImage? = null,

    @SerializedName("poster_icon_url_list")
    var posterUgcPreview: BzImage? = null,

    @SerializedName("poster_title")
    var posterUgcTitle: String? = null,

    @SerializedName("poster_link_title")
    var posterUgcLinkPreviewTitle: String? = null,

    @SerializedName("comment_has_more")
    var commentHasMore: Boolean = false

) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PKInfo> = PKInfoCreator()

        // 未投票
        const val NOT_POLL = 0

        // 投A选项
        const val SUPPORT_FLAG = 1

        // 投B选项
        const val OPPOSITE_FLAG = 2

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every nullable Long and Int is boxed, so each gets its own flag; writing a bare value would
     * make null and 0 look the same and throw off the reader's flag checks.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(questionTitle)
        if (creator != null) {
            dest.writeInt(1)
            creator?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // The topic uses Parcel's class-name-tagged format and is read back with PKInfo's class
        // loader.
        dest.writeParcelable(topicInfo, flags)
        if (joinCounts != null) {
            dest.writeInt(1)
            dest.writeLong(joinCounts!!)
        } else {
            dest.writeInt(0)
        }
        if (yesCounts != null) {
            dest.writeInt(1)
            dest.writeLong(yesCounts!!)
        } else {
            dest.writeInt(0)
        }
        if (noCounts != null) {
            dest.writeInt(1)
            dest.writeLong(noCounts!!)
        } else {
            dest.writeInt(0)
        }
        if (pkValue != null) {
            dest.writeInt(1)
            dest.writeInt(pkValue!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(buttonA)
        dest.writeString(buttonB)
        if (poster != null) {
            dest.writeInt(1)
            poster?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (posterUgcPreview != null) {
            dest.writeInt(1)
            posterUgcPreview?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(posterUgcTitle)
        dest.writeString(posterUgcLinkPreviewTitle)
        // The Boolean is stored as an int, 1 for true and 0 for false; the reader treats any
        // nonzero value as true.
        dest.writeInt(if (commentHasMore) 1 else 0)
    }

    class PKInfoCreator : Parcelable.Creator<PKInfo> {

        /**
         * Reads follow the writes one for one. For example, with creator null and joinCounts 5,
         * the parcel holds questionTitle, 0, the topic, 1 and 5. The reader takes the 0 as no
         * profile and the 1 as a long to follow.
         */
        override fun createFromParcel(source: Parcel): PKInfo = PKInfo(
            source.readString(),
            if (source.readInt() != 0) BuzzProfile.CREATOR.createFromParcel(source) else null,
            source.readParcelable(PKInfo::class.java.classLoader),
            if (source.readInt() != 0) source.readLong() else null,
            if (source.readInt() != 0) source.readLong() else null,
            if (source.readInt() != 0) source.readLong() else null,
            if (source.readInt() != 0) source.readInt() else null,
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) BzImage.CREATOR.createFromParcel(source) else null,
            if (source.readInt() != 0) BzImage.CREATOR.createFromParcel(source) else null,
            source.readString(),
            source.readString(),
            source.readInt() != 0
        )

        override fun newArray(size: Int): Array<PKInfo?> = arrayOfNulls(size)
    }
}
