/*
 * Holds an optional status code and optional MaterialTemplateData from a Gson-mapped response and
 * carries them through Android Parcels. The Parcel constructor must read in exactly the order that
 * writeToParcel writes: flag, value, flag, value.
 */
package com.bytedance.i18n.ugc.common_model.template

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MaterialTemplateRespData(
    @SerializedName("status")
    val status : Int ?= null,
    @SerializedName("content")
    val content : MaterialTemplateData?= null
) : Parcelable {
  // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
  constructor(p: Parcel) : this(
      if (p.readInt() != 0) p.readInt() else null,
      if (p.readInt() != 0) MaterialTemplateData.CREATOR.createFromParcel(p) else null
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (status != null) {
      dest.writeInt(1)
      dest.writeInt(status)
    } else {
      dest.writeInt(0)
    }
    if (content != null) {
      dest.writeInt(1)
      // Written inline rather than through writeParcelable, so the reader must call
      // MaterialTemplateData.CREATOR directly; the flags argument is not passed on.
      content.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MaterialTemplateRespData> = object : Parcelable.Creator<MaterialTemplateRespData> {

      override fun createFromParcel(source: Parcel) = MaterialTemplateRespData(source)
      override fun newArray(size: Int) = arrayOfNulls<MaterialTemplateRespData>(size)
    }
  }
}
