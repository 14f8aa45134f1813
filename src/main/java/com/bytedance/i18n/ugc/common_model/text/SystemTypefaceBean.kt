/*
 * Identifies a system font by name, with an id that defaults to "0", and can be read by Gson or
 * sent as a Parcelable. The parcel carries only the id and then the name, and createFromParcel
 * reads them back in that order.
 */
package com.bytedance.i18n.ugc.common_model.text

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/*
* 系统字体信息依赖
* */
data class SystemTypefaceBean(
    @SerializedName("tf_id")
    override val tfId: String = "0",
    @SerializedName("tf_name")
    override val tfName: String,
) : Parcelable, TypefaceBean {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(tfId)
    parcel.writeString(tfName)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<SystemTypefaceBean> {
    override fun createFromParcel(parcel: Parcel): SystemTypefaceBean {
      // Both values are passed positionally, so the id is read first even though it has a default.
      return SystemTypefaceBean(
          parcel.readString()!!,
          parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<SystemTypefaceBean?> {
      return arrayOfNulls(size)
    }
  }
}
