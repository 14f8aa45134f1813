package com.bytedance.i18n.media.crop

import android.os.Parcel
import android.os.Parcelable

/**
 * What a crop page shows: the controls it offers, its title, and the crop frame it starts with.
 */
data class CropOption(
    val funcItems: List<CropFuncItem>,
    val title: String? = null,
    val customScale: CustomCropScale? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(funcItems.size)
        funcItems.forEach { parcel.writeInt(it.ordinal) }
        parcel.writeString(title)
        parcel.writeParcelable(customScale, flags)
    }

    companion object CREATOR : Parcelable.Creator<CropOption> {
        override fun createFromParcel(parcel: Parcel): CropOption {
            val funcItems = List(parcel.readInt()) { CropFuncItem.values()[parcel.readInt()] }
            val title = parcel.readString()
            val scale = parcel.readParcelable<CustomCropScale>(CustomCropScale::class.java.classLoader)
            return CropOption(funcItems, title, scale)
        }

        override fun newArray(size: Int): Array<CropOption?> = arrayOfNulls(size)
    }
}
