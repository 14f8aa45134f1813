/*
 * Carries one optional background colour string and parcels it as a single string. BuzzTeamModel
 * writes and reads it inline through these two methods.
 */
package com.ss.android.football.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DisplayStyle(@SerializedName("back_ground_color")
                   val backgroundColor: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) = with(parcel) {
        writeString(backgroundColor)
    }

    companion object CREATOR : Parcelable.Creator<DisplayStyle> {
        override fun createFromParcel(parcel: Parcel): DisplayStyle = with(parcel) {
            DisplayStyle(readString())
        }

        override fun newArray(size: Int): Array<DisplayStyle?> = arrayOfNulls(size)
    }

}
