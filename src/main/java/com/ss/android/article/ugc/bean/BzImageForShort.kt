/*
 * Holds an image's width, URI and height, which are read from JSON under the shown keys and
 * carried through a Parcel. writeToParcel writes width, uri and height in that order.
 * BzImageForShortCreator reads them back in the same order, so a change to either side must be
 * made on both.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BzImageForShort(
    /** 图片的宽度 */
    @SerializedName("width")
    val width: Int = 0,

    /** 图片的URI */
    @SerializedName("uri")
    val uri: String = "",

    /** 图片的高度 */
    @SerializedName("height")
    val height: Int = 0
//==============================Parcelable ===================================
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeString(uri)
        dest.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BzImageForShort> = BzImageForShortCreator()
    }

    class BzImageForShortCreator :
        Parcelable.Creator<BzImageForShort> {
        override fun createFromParcel(source: Parcel): BzImageForShort {
            // Arguments are evaluated left to right, so the reads follow the write order.
            // writeToParcel always writes a non-null uri, so the assertion holds for parcels it
            // produced.
            return BzImageForShort(
                source.readInt(),
                source.readString()!!,
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<BzImageForShort?> {
            return arrayOfNulls(size)
        }
    }
}
