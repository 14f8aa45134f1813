/*
 * Parcels the profile's second main entrance by hand, writing the text and then the link; the
 * creator reads them back in that order.
 */
package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The profile's second main entrance (its "main_second_entrance" key): its label and the link it opens. */
class MainSecondEntranceModel(
    @SerializedName("text") val text: String? = null,
    @SerializedName("link") val link: String? = null
) : Parcelable {
    /**
     * Null values survive the round trip, since writeString accepts null and readString returns
     * it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(link)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MainSecondEntranceModel> {
            // Both fields are plain strings, so reading the link before the text would silently
            // swap them.
            override fun createFromParcel(parcel: Parcel) = MainSecondEntranceModel(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<MainSecondEntranceModel>(size)
        }
    }
}
