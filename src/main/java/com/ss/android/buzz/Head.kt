/*
 * Holds a head type and title from Gson and moves them through a Parcel, writing a presence int
 * before the nullable type. It is a plain class without equals overrides, so two Heads are equal
 * only when they are the same object.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Head(
    @SerializedName("head_type")
    var headType: Int? = null,
    @SerializedName("title")
    var title: String? = null
) : Parcelable {

    /**
     * A flag of 0 yields a null headType without reading a second int.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (headType != null) {
            dest.writeInt(1)
            dest.writeInt(headType!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Head> {
            override fun createFromParcel(parcel: Parcel): Head {
                return Head(parcel)
            }

            override fun newArray(size: Int): Array<Head?> {
                return arrayOfNulls(size)
            }
        }
    }
}
