/*
 * Holds a reposted item's avatar URL, rich title, optional RichSpan body, user_id and user name,
 * and moves them through a Parcel in that order. The strings travel as they are, while richContent
 * and user_id are each preceded by a 1 or 0 presence flag.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RepostContent(
    @SerializedName("avatar_url")
    var avatarUrl: String? = "",

    @SerializedName("rich_title")
    var richTitle: String? = "",

    @SerializedName("rich_content")
    var richContent: RichSpan? = null,

    @SerializedName("user_id")
    var user_id: Long? = null,

    @SerializedName("user_name")
    var userName: String? = null
) : android.os.Parcelable {
    /**
     * Each read must match writeToParcel. Dropping the flag read before user_id, for instance,
     * would shift every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            if (it != 0) RichSpan.CREATOR.createFromParcel(parcel)
            else null
        } ,
        parcel.readInt().let {
            if (it != 0) parcel.readLong()
            else null
        } ,
        parcel.readString()
    )

    override fun equals(other: Any?): Boolean = this === other || (other is RepostContent
        && this.avatarUrl == other.avatarUrl
        && this.richTitle == other.richTitle
        && this.richContent == other.richContent
        && this.user_id == other.user_id
        && this.userName == other.userName
        )

    /**
     * Combines the five fields with the 31 multiplier in declaration order, with null as 0,
     * matching the fields equals compares.
     */
    override fun hashCode(): Int {
        var result = avatarUrl?.hashCode() ?: 0
        result = 31 * result + (richTitle?.hashCode() ?: 0)
        result = 31 * result + (richContent?.hashCode() ?: 0)
        result = 31 * result + (user_id?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RepostContent(avatarUrl=$avatarUrl, richTitle=$richTitle, richContent=$richContent, user_id=$user_id, userName=$userName)"
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatarUrl)
        dest.writeString(richTitle)
        richContent?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        }?: dest.writeInt(0)

        // A user_id of 0 is written as flag 1 followed by 0, so it is read back as 0, not null.
        user_id?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        }?: dest.writeInt(0)

        dest.writeString(userName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RepostContent> {
            override fun createFromParcel(parcel: Parcel): RepostContent = RepostContent(parcel)
            override fun newArray(size: Int): Array<RepostContent?> = arrayOfNulls(size)
        }
    }
}
