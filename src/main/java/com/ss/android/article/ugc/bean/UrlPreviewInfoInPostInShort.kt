/*
 * A link preview in a post, parsed by Gson and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must handle the same fields in the same order.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UrlPreviewInfoInPostInShort(
        @SerializedName("url")
        val url: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("image")
        val thumb: BzImageForShort?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(title)
        // A 1 or 0 flag comes before the thumbnail so the reader knows whether image fields
        // follow.
        if (null != thumb) {
            dest.writeInt(1)
            thumb.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlPreviewInfoInPostInShort> = object : Parcelable.Creator<UrlPreviewInfoInPostInShort> {
            // Reads url, title and then the flag, in the order they were written; a flag of 0
            // gives a null thumb, and nothing more is read.
            override fun createFromParcel(parcel: Parcel) = UrlPreviewInfoInPostInShort(
                url = parcel.readString(),
                title = parcel.readString(),
                thumb = if (parcel.readInt() != 0) BzImageForShort.CREATOR.createFromParcel(parcel) else null
            )

            override fun newArray(size: Int) = arrayOfNulls<UrlPreviewInfoInPostInShort>(size)
        }
    }
}
