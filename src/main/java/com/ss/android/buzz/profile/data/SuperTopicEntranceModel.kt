package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable

/** The profile's entrance to its super topic (the profile's "forum_star" key); the app reads none of its fields. */
class SuperTopicEntranceModel : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SuperTopicEntranceModel> {
            override fun createFromParcel(parcel: Parcel) = SuperTopicEntranceModel()

            override fun newArray(size: Int) = arrayOfNulls<SuperTopicEntranceModel>(size)
        }
    }
}
