package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The profile's promotion block (its "promote" key): the balance left to promote posts with, and
 * the page where promotions are bought.
 */
class PromoteModel(
    @SerializedName("remain_balance") val remainBalance: Long? = null,
    @SerializedName("page_link") val pageLink: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(remainBalance)
        dest.writeString(pageLink)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PromoteModel> {
            override fun createFromParcel(parcel: Parcel) =
                PromoteModel(parcel.readValue(Long::class.java.classLoader) as Long?, parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<PromoteModel>(size)
        }
    }
}
