/*
 * Carries feed extra flags filled by Gson and passes them through a Parcel. Each nullable Boolean
 * is written as two ints, a presence flag and then 1 or 0, and the parcel constructor reads them
 * back in the same order.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Extra(
    @SerializedName("only_featured")
    var onlyFeature: Int = 0,
    @SerializedName("is_trend")
    var isTrend: Boolean? = null,
    @SerializedName("is_h5")
    var isH5: Boolean? = null,
    @SerializedName("h5_link")
    var h5Link: String? = null
) : Parcelable {

    /**
     * A false isTrend travels as 1,0 and a null one as a single 0, so the reader takes the second
     * int only when the flag is non-zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(onlyFeature)
        if (isTrend != null) {
            dest.writeInt(1)
            dest.writeInt(if (isTrend!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (isH5 != null) {
            dest.writeInt(1)
            dest.writeInt(if (isH5!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(h5Link)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Extra> {
            override fun createFromParcel(parcel: Parcel): Extra {
                return Extra(parcel)
            }

            override fun newArray(size: Int): Array<Extra?> {
                return arrayOfNulls(size)
            }
        }
    }
}
