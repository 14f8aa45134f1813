/*
 * A Parcelable holder for a poll's title, optional file path and maximum length, written and read
 * field by field in the same order.
 */
package com.ss.android.article.ugc.bean.vote

import android.os.Parcel
import android.os.Parcelable

data class PollInDraftBean(
    var title: String,
    val filePath: String?,
    val availableMaxLength: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(filePath)
        parcel.writeInt(availableMaxLength)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollInDraftBean> {
        override fun createFromParcel(parcel: Parcel): PollInDraftBean {
            // The title is always written as a non-null String, so the non-null assertion holds
            // for parcels made by writeToParcel.
            return PollInDraftBean(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PollInDraftBean?> {
            return arrayOfNulls(size)
        }
    }
}
