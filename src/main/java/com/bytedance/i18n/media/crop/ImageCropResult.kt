/*
 * Parcelable result of a crop, holding the cropped image path and, when present, the cropped
 * partner image path. Both strings are written and read in the same order, and the second may be
 * null.
 */
package com.bytedance.i18n.media.crop

import android.os.Parcel
import android.os.Parcelable

data class ImageCropResult(val croppedImagePath: String, val croppedPartnerImagePath: String?)
    : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(croppedImagePath)
    parcel.writeString(croppedPartnerImagePath)
  }

  companion object CREATOR : Parcelable.Creator<ImageCropResult> {
    override fun createFromParcel(parcel: Parcel): ImageCropResult {
      return ImageCropResult(parcel.readString(),
                             parcel.readString())
    }

    override fun newArray(size: Int): Array<ImageCropResult?> {
      return arrayOfNulls(size)
    }
  }
}
