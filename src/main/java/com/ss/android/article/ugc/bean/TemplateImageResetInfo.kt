/*
 * Carries an image style plus width and height through a Parcel as one string followed by two
 * ints.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable

data class TemplateImageResetInfo(val imageStyle: String, val imageW: Int, val imageH: Int) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(imageStyle)
    parcel.writeInt(imageW)
    parcel.writeInt(imageH)
  }

  companion object {

    @JvmField
    val CREATOR = TemplateImageResetInfoCreator()
  }

  class TemplateImageResetInfoCreator : Parcelable.Creator<TemplateImageResetInfo> {
    override fun createFromParcel(parcel: Parcel): TemplateImageResetInfo {
      // Arguments are evaluated left to right, so the first readInt becomes imageW and the second
      // becomes imageH, matching the write order.
      return TemplateImageResetInfo(parcel.readString(), parcel.readInt(), parcel.readInt())
    }

    override fun newArray(size: Int): Array<TemplateImageResetInfo?> {
      return arrayOfNulls(size)
    }
  }
}
