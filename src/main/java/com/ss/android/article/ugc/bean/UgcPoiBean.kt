/*
 * Holds a place's id, name and address for the posting page and passes it through a Parcel as
 * three strings in id, name, address order, which PoiCreator reads back in the same order.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 发帖页poi数据
 */
data class UgcPoiBean(
        @SerializedName("id")val id: String,
        @SerializedName("name")val name: String,
        @Transient val address: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // address is marked @Transient, so Gson skips it, but it is still written to the Parcel.
        parcel.writeString(address)
    }

    companion object {
        @JvmField
        val CREATOR = PoiCreator()
    }

    class PoiCreator : Parcelable.Creator<UgcPoiBean> {
        override fun createFromParcel(`in`: Parcel): UgcPoiBean {
            return UgcPoiBean(`in`.readString(), `in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int): Array<UgcPoiBean?> {
            return arrayOfNulls(size)
        }

    }
}
