/*
 * Holds a button title and the URL it opens, filled from JSON by Gson, and parcels both as plain
 * strings.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MoreButton(

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("open_url")
    var openUrl: String? = null

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoreButton> = MoreButtonCreator()
    }

    class MoreButtonCreator: Parcelable.Creator<MoreButton> {

        /**
         * Reads title then openUrl, the same order writeToParcel writes them; Parcel's string
         * methods carry null values through.
         */
        override fun createFromParcel(source: Parcel): MoreButton = MoreButton(
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<MoreButton?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(openUrl)
    }
}
