/*
 * Holds an integer width and height, named for Gson, and parcels them as two ints. Kotlin
 * evaluates constructor arguments left to right, so the first int read becomes the width, matching
 * the order writeToParcel writes.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MediaSize(
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MediaSize> {
        override fun createFromParcel(parcel: Parcel): MediaSize {
            return MediaSize(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<MediaSize?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(width)
            writeInt(height)
        }
    }
}
