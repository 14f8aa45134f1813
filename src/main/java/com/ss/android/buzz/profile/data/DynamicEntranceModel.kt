package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The entrance that a profile shows to creators: its icon, its text and subtext, and the link it opens. */
class DynamicEntranceModel(
    @field:SerializedName("icon_url")
    var iconUrl: String? = null,
    @field:SerializedName("text")
    var text: String? = null,
    @field:SerializedName("sub_text")
    var subText: String? = null,
    @field:SerializedName("link")
    var link: String? = null
) : Parcelable {
    /** An entrance can be shown only with both its icon and its text. */
    fun isComplete() = !iconUrl.isNullOrEmpty() && !text.isNullOrEmpty()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(text)
        dest.writeString(subText)
        dest.writeString(link)
    }

    override fun describeContents() = 0

    override fun toString() = "DynamicEntranceModel(iconUrl=$iconUrl, text=$text)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DynamicEntranceModel> {
            override fun createFromParcel(parcel: Parcel) = DynamicEntranceModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<DynamicEntranceModel>(size)
        }
    }
}
