/*
 * Parcelable, Gson-mapped description of one card binder by cell type, list type and class name,
 * carried in TestFeedConfig's card list.
 */
package com.ss.android.buzz.feed.testchannel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * -1 and null are the values used when an argument is not given to the constructor.
 */
data class CardBinderInfo(
    @SerializedName("cell_type") val cellType: Int = -1,
    @SerializedName("list_type") val listType: Int = -1,
    @SerializedName("class_name") val className: String? = null
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; changing one order alone would
     * swap cellType and listType on read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cellType)
        parcel.writeInt(listType)
        parcel.writeString(className)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardBinderInfo> {
        override fun createFromParcel(parcel: Parcel): CardBinderInfo {
            return CardBinderInfo(parcel)
        }

        override fun newArray(size: Int): Array<CardBinderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
