/*
 * Holds a forum id, group id and icon string that Gson fills from JSON by field name, and flattens
 * them into a Parcel and back. writeToParcel and CREATOR must handle the three fields in the same
 * order.
 */
package com.ss.android.notification.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BreakingModel(
    @SerializedName("forum_id") val forumId: Long = 0,
    @SerializedName("group_id") val groupId: Long = 0,
    @SerializedName("forum_icon") val icon: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(forumId);
        parcel.writeLong(groupId);
        parcel.writeString(icon);
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BreakingModel> = object : Parcelable.Creator<BreakingModel> {
            override fun createFromParcel(source: Parcel): BreakingModel {
                // Reads in the order they were written: two longs, then the icon. A null icon
                // string makes !! throw.
                return BreakingModel(source.readLong(), source.readLong(), source.readString()!!);
            }

            override fun newArray(size: Int): Array<BreakingModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
