package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable

/** The profile's second main entrance (its "main_second_entrance" key); the app reads none of its fields. */
class MainSecondEntranceModel : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MainSecondEntranceModel> {
            override fun createFromParcel(parcel: Parcel) = MainSecondEntranceModel()

            override fun newArray(size: Int) = arrayOfNulls<MainSecondEntranceModel>(size)
        }
    }
}
