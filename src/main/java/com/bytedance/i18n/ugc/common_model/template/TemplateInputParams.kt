/*
 * Bundles a trace id, a state id, a TemplateParam and two flags for passing through Parcels, with
 * the constructor reading in the order writeToParcel writes; the Booleans travel as the Ints 1 and
 * 0.
 */
package com.bytedance.i18n.ugc.common_model.template

import android.os.Parcel
import android.os.Parcelable

data class TemplateInputParams(
    val traceId: String,
    val veStateId: Long,
    val templateParam: TemplateParam,
    val needEditedCheck: Boolean = false,
    val needHighlightEditableRegion: Boolean = false
) : Parcelable {
  constructor(p: Parcel) : this(
      p.readString()!!,
      p.readLong(),
      p.readParcelable(TemplateInputParams::class.java.classLoader)!!,
      p.readInt() != 0,
      p.readInt() != 0
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(traceId)
    dest.writeLong(veStateId)
    dest.writeParcelable(templateParam, flags)
    dest.writeInt(if (needEditedCheck) 1 else 0)
    dest.writeInt(if (needHighlightEditableRegion) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TemplateInputParams> = object : Parcelable.Creator<TemplateInputParams> {

      override fun createFromParcel(source: Parcel) = TemplateInputParams(source)
      override fun newArray(size: Int) = arrayOfNulls<TemplateInputParams>(size)
    }
  }
}
