/*
 * Holds a show count and banner URL filled by Gson and moved through a Parcel, with fields written
 * and read in the same order.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class HotArticle(
    @SerializedName("show_count")
    var showCount: Int? = null,
    @SerializedName("banner_url")
    var bannerUrl: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()
    )

    /**
     * A null showCount is written as a single 0, while a set one writes 1 and then the value; for
     * example, 3 becomes 1,3.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (showCount != null) {
            dest.writeInt(1)
            dest.writeInt(showCount!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(bannerUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotArticle> {
            override fun createFromParcel(parcel: Parcel): HotArticle {
                return HotArticle(parcel)
            }

            override fun newArray(size: Int): Array<HotArticle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
