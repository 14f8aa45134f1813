/*
 * Carries a single effect id, mapped by Gson from "effect_id", through Android Parcels as one
 * string.
 */
package com.bytedance.i18n.ugc.common_model.template

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

// 风格模板参数
data class StyleTemplateParam(
    @SerializedName("effect_id")
    val effectId: String
) : Parcelable {
  /**
   * The non-null assertion throws if the parcel holds a null string; writeToParcel never writes
   * one because effectId is non-null.
   */
  constructor(p: Parcel) : this(p.readString()!!)

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(effectId)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StyleTemplateParam> = object : Parcelable.Creator<StyleTemplateParam> {

      override fun createFromParcel(source: Parcel) = StyleTemplateParam(source)
      override fun newArray(size: Int) = arrayOfNulls<StyleTemplateParam>(size)
    }
  }
}
