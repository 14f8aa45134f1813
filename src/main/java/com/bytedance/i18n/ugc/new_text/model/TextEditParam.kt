/*
 * Parcelable wrapper of an edit id and any TextParam, with Gson field names. Values go into the
 * parcel as the id, then the text param, and the private constructor reads them back in that
 * order.
 */
package com.bytedance.i18n.ugc.new_text.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.mediaedit.editor.model.TextParam
import com.google.gson.annotations.SerializedName

data class TextEditParam(@SerializedName("id") val id: Int, @SerializedName("text_param") val textParam: TextParam) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(id)
    // writeParcelable records the runtime class, so the read side can rebuild the concrete
    // TextParam subtype.
    writeParcelable(textParam, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<TextEditParam> {
    override fun createFromParcel(parcel: Parcel): TextEditParam {
      return TextEditParam(parcel)
    }

    override fun newArray(size: Int): Array<TextEditParam?> {
      return arrayOfNulls(size)
    }
  }

  private constructor(dest: Parcel) : this(dest.readInt(), dest.readParcelable(TextEditParam::class.java.classLoader)!!)
}
