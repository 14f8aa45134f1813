/*
 * Wraps a single music URL that Gson fills from key "url", and parcels it as one nullable string.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 存储地址信息
 * @param url 音乐地址
 */
data class BuzzMusicStoreUrl(
    @SerializedName("url")
    val url: String? = null) : Parcelable {
    /**
     * Reads back the single string that writeToParcel writes, and CREATOR delegates to this
     * constructor.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<BuzzMusicStoreUrl> {
            override fun createFromParcel(source: Parcel): BuzzMusicStoreUrl {
                return BuzzMusicStoreUrl(source)
            }
            override fun newArray(size: Int): Array<BuzzMusicStoreUrl?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
    }
}
