/*
 * Holds a sticker's type code and start time, filled from JSON by Gson and passed between Android
 * components as a Parcelable. Both fields are nullable, so writeToParcel writes an int flag before
 * each value, and CREATOR reads that flag to decide whether a value follows.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class StickerInfo constructor(@SerializedName("type") var type: Int? = 0,
    @SerializedName("start_time") var startTime: Long? = 0) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Each nullable value is preceded by a presence flag
    if (type != null) {
      parcel.writeInt(1)
      parcel.writeInt(type!!)
    } else {
      parcel.writeInt(0)
    }

    if (startTime != null) {
      parcel.writeInt(1)
      parcel.writeLong(startTime!!)
    } else {
      parcel.writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StickerInfo> = object : Parcelable.Creator<StickerInfo> {
      // Each flag is read before its value. For example, a null type writes only 0, so the next
      // int read is startTime's flag.
      override fun createFromParcel(source: Parcel): StickerInfo = StickerInfo(
          if (source.readInt() != 0) source.readInt() else null,
          if (source.readInt() != 0) source.readLong() else null)
      override fun newArray(size: Int): Array<StickerInfo?> = arrayOfNulls(size)
    }
  }
}
