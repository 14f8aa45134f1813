/*
 * Carries an image style string with a width and height through a Parcel, written and read in the
 * order style, width, height.
 */
package com.bytedance.i18n.ugc.mv

import android.os.Parcel
import android.os.Parcelable

data class TemplateImageResetInfo(
    val imageStyle: String,
    val imageW: Int,
    val imageH: Int
) : Parcelable {
    /**
     * The style is read with !!, so a null in that slot throws instead of building the object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageStyle)
        parcel.writeInt(imageW)
        parcel.writeInt(imageH)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateImageResetInfo> {
        override fun createFromParcel(parcel: Parcel): TemplateImageResetInfo {
            return TemplateImageResetInfo(parcel)
        }

        override fun newArray(size: Int): Array<TemplateImageResetInfo?> {
            return arrayOfNulls(size)
        }
    }
}
