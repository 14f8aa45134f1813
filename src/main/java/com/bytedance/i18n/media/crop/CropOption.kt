package com.bytedance.i18n.media.crop

import android.os.Parcel
import android.os.Parcelable

/**
 * What a crop page shows: the controls it offers, its title, the crop frame it starts with, the
 * fixed highlight over the image, and whether the frame may be scaled freely.
 */
data class CropOption(
    val funcItems: List<CropFuncItem>,
    val title: String? = null,
    val customScale: CustomCropScale? = null,
    val shapeStyle: HighLightShapeStyle? = null,
    val enableFreeScale: Boolean = true
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(funcItems.size)
        funcItems.forEach { parcel.writeInt(it.ordinal) }
        parcel.writeString(title)
        parcel.writeParcelable(customScale, flags)
        parcel.writeInt(shapeStyle?.ordinal ?: -1)
        parcel.writeInt(if (enableFreeScale) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CropOption> {
        override fun createFromParcel(parcel: Parcel): CropOption {
            val funcItems = List(parcel.readInt()) { CropFuncItem.values()[parcel.readInt()] }
            val title = parcel.readString()
            val scale = parcel.readParcelable<CustomCropScale>(CustomCropScale::class.java.classLoader)
            val shape = parcel.readInt().let { HighLightShapeStyle.values().getOrNull(it) }
            return CropOption(funcItems, title, scale, shape, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CropOption?> = arrayOfNulls(size)
    }
}
