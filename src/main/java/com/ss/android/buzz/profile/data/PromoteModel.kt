package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable

/** The profile's promotion block (its "promote" key); the app reads none of its fields. */
class PromoteModel : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PromoteModel> {
            override fun createFromParcel(parcel: Parcel) = PromoteModel()

            override fun newArray(size: Int) = arrayOfNulls<PromoteModel>(size)
        }
    }
}
