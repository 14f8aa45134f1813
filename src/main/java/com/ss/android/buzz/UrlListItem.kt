/*
 * One image url, parsed by Gson from the "url" key; it is both Parcelable and Serializable, so
 * either mechanism can carry it.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One address of an image. */
data class UrlListItem(
    @JvmField @SerializedName("url") var url: String? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UrlListItem> {
            // Rebuilds the item from the single string that writeToParcel wrote; a null url comes
            // back null.
            override fun createFromParcel(parcel: Parcel) = UrlListItem(parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<UrlListItem>(size)
        }
    }
}
