/*
 * Carries the image to crop across a Parcel, together with its trace params, an optional crop
 * option, a passive-entry flag and an optional partner image. writeToParcel and createFromParcel
 * must write and read the fields in the same order, or every later field is misread.
 */
package com.bytedance.i18n.media.crop

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcTraceParams

data class ImageCropParams(val traceParams: UgcTraceParams,
                           val imagePath: String,
                           val imageCropOption: CropOption?,
                           val isPassiveIntoCrop: Boolean = false,
                           val partnerImagePath: String? = null) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(traceParams, flags)
    parcel.writeString(imagePath)
    // A leading 1 or 0 marks whether the option follows, because the nested option is written
    // inline rather than as a Parcelable.
    if (imageCropOption != null) {
      parcel.writeInt(1)
      imageCropOption.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
    // Stored as an int and read back with nonzero meaning true.
    parcel.writeInt(if (isPassiveIntoCrop) 1 else 0)
    parcel.writeString(partnerImagePath)
  }

  companion object CREATOR : Parcelable.Creator<ImageCropParams> {
    override fun createFromParcel(parcel: Parcel): ImageCropParams {
      return ImageCropParams(
                parcel.readParcelable(ImageCropParams::class.java.classLoader),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                  CropOption.CREATOR.createFromParcel(parcel)
                } else {
                  null
                },
                parcel.readInt() != 0,
                parcel.readString())
    }

    override fun newArray(size: Int): Array<ImageCropParams?> {
      return arrayOfNulls(size)
    }
  }
}
