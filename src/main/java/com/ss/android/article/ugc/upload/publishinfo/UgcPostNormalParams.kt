/*
 * Holds the post's cover_set_by_user value, with that key name for Gson, and parcels it as a
 * single int that the creator reads back into a new instance; 0 is the default.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UgcPostNormalParams(
        @SerializedName("cover_set_by_user")
        var coverSetByUser: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(coverSetByUser)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcPostNormalParams> = UgcPostNormalParamsCreator()
    }

    class UgcPostNormalParamsCreator : Parcelable.Creator<UgcPostNormalParams> {
        override fun createFromParcel(parcel: Parcel): UgcPostNormalParams {
            // Reads the one int that writeToParcel wrote, since nothing else belongs to this
            // class's part of the parcel.
            return UgcPostNormalParams(
                    coverSetByUser = parcel.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<UgcPostNormalParams>(size)
    }
}
