/*
 * Single survey choice that Gson maps and that can be parcelled. Its parcel holds a presence int,
 * then the id only when that int is 1, then info.
 */
package com.ss.android.buzz.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SurveyOption(
    @SerializedName("id")
    val id: Long? = 0,

    @SerializedName("info")
    val info: String? = "") :Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id is preceded by a presence flag
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(info)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyOption> {
            override fun createFromParcel(parcel: Parcel): SurveyOption {
                // Kotlin evaluates arguments left to right, so the flag, the id and then info are
                // read in the order they were written.
                return SurveyOption(
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<SurveyOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
