/*
 * Holds the left, top, right and bottom gaps between a background plate and its text, read from
 * JSON by Gson through the serialized names and passed between Android components as a Parcelable.
 * writeToParcel writes the four ints in field order and CREATOR reads them back positionally, so
 * the two must change together.
 */
package com.bytedance.i18n.ugc.common_model.text

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/*
* 背景留白
* 底板背景和文案的上下左右间距
* */
data class BackgroundPadding(
    @SerializedName("left")
    val left: Int,
    @SerializedName("top")
    val top: Int,
    @SerializedName("right")
    val right: Int,
    @SerializedName("bottom")
    val bottom: Int,
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<BackgroundPadding> {
      override fun createFromParcel(parcel: Parcel): BackgroundPadding {
        return BackgroundPadding(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )
      }

      override fun newArray(size: Int): Array<BackgroundPadding?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(left)
    parcel.writeInt(top)
    parcel.writeInt(right)
    parcel.writeInt(bottom)
  }
}
