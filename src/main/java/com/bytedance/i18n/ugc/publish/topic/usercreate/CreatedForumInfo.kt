/*
 * Holds one forum entry, filled from JSON by Gson through the serialized names and passed between
 * Android components as a Parcelable. writeToParcel and createFromParcel must handle the same five
 * fields in the same order.
 */
package com.bytedance.i18n.ugc.publish.topic.usercreate

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreatedForumInfo(
    @SerializedName("forum_id")
    val id: Long,
    @SerializedName("forum_name")
    val name: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("inner_forum_type")
    val forumType: Int,
    @SerializedName("is_created")
    val isCreated: Boolean

) : Parcelable {

    /**
     * Gives id and name joined by a dash, for example "42-cats".
     */
    override fun toString(): String {
        return "$id-$name"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(link)
        parcel.writeInt(forumType)
        // The boolean is stored as an int, and reading treats any nonzero value as true.
        parcel.writeInt(if (isCreated) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreatedForumInfo> {
        /**
         * The !! on both strings throws if name or link comes back null.
         */
        override fun createFromParcel(parcel: Parcel): CreatedForumInfo {
            return CreatedForumInfo(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CreatedForumInfo?> {
            return arrayOfNulls(size)
        }
    }
}
