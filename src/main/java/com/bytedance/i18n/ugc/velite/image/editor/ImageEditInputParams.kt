package com.bytedance.i18n.ugc.velite.image.editor

import android.os.Parcel
import android.os.Parcelable

/**
 * What the lite image editor opens on: the editor model stored under [dataModelId], the post's
 * trace id and the pinned sticker locations. The editor page reads it from its intent.
 */
data class ImageEditInputParams(
    val dataModelId: Long,
    val traceId: String,
    val pinLocation: List<String>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ImageEditInputParams> {
        override fun createFromParcel(parcel: Parcel) =
            ImageEditInputParams(parcel.readLong(), parcel.readString() as String, parcel.createStringArrayList() as List<String>)

        override fun newArray(size: Int) = arrayOfNulls<ImageEditInputParams?>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(dataModelId)
        parcel.writeString(traceId)
        parcel.writeStringList(pinLocation)
    }

    override fun describeContents() = 0
}
