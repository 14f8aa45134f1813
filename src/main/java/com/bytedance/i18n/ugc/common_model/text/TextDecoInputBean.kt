/*
 * Pairs a piece of text content with its input type, which defaults to CUSTOM, and can be read by
 * Gson or sent as a Parcelable. The enum crosses the parcel as its constant name, followed by the
 * content string.
 */
package com.bytedance.i18n.ugc.common_model.text

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TextDecoInputBean(
    @SerializedName("type")
    val type: TextDecoInputType = TextDecoInputType.CUSTOM,
    @SerializedName("content")
    val content: String
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(type.name)
    parcel.writeString(content)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<TextDecoInputBean> {
    override fun createFromParcel(parcel: Parcel): TextDecoInputBean {
      return TextDecoInputBean(
          TextDecoInputType.valueOf(parcel.readString()!!),
          parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<TextDecoInputBean?> {
      return arrayOfNulls(size)
    }
  }


}
