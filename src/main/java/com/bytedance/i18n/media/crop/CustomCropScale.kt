/*
 * Carries a crop page's starting frame across a Parcel. writeToParcel writes the scale type's
 * ordinal, then a 1 or 0 flag for scaleValue, then the pair's two ints only when it is present.
 * createFromParcel reads back in that same order, so both sides must change together.
 */
package com.bytedance.i18n.media.crop

import android.os.Parcel
import android.os.Parcelable

/**
 * The crop frame a page starts with: its scale type, and the width-to-height ratio where the
 * type is CROP_SCALE_GIVEN.
 */
data class CustomCropScale(
    val scaleType: CropScaleType,
    val scaleValue: Pair<Int, Int>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(scaleType.ordinal)
        parcel.writeInt(if (scaleValue != null) 1 else 0)
        scaleValue?.let {
            parcel.writeInt(it.first)
            parcel.writeInt(it.second)
        }
    }

    companion object CREATOR : Parcelable.Creator<CustomCropScale> {
        override fun createFromParcel(parcel: Parcel): CustomCropScale {
            // Indexes values() by the written ordinal, so reordering CropScaleType entries changes
            // what old parcels read back.
            val type = CropScaleType.values()[parcel.readInt()]
            val value = if (parcel.readInt() != 0) parcel.readInt() to parcel.readInt() else null
            return CustomCropScale(type, value)
        }

        override fun newArray(size: Int): Array<CustomCropScale?> = arrayOfNulls(size)
    }
}
