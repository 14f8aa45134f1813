/*
 * Describes a font resource by id, name, font path and preview image path, and can be read by Gson
 * or sent as a Parcelable. resolveTypefacePath turns tfPath into a font file: custom typefaces use
 * it directly, while other typefaces treat it as a directory to search. The parcel holds four
 * strings, then the custom flag as an int, in constructor order.
 */
package com.bytedance.i18n.ugc.common_model.text

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.File

data class ResourceTypefaceBean(
    @SerializedName("tf_id")
    override val tfId: String,
    @SerializedName("tf_name")
    override val tfName: String,
    @SerializedName("tf_path")
    val tfPath: String,
    @SerializedName("tf_image_path")
    val tfImagePath: String,
    @SerializedName("tf_custom")
    val customTypeface: Boolean = false,
) : Parcelable, TypefaceBean {

  fun resolveTypefacePath(): String {
    if (customTypeface) {
      return tfPath
    }
    // Use the first .ttf file in the resource directory, else fall back to font.ttf
    val fileList = File(tfPath).list()
    fileList?.forEach { fileName ->
      if (fileName.endsWith(".ttf", true)) {
        return "$tfPath/$fileName"
      }
    }
    return "$tfPath/font.ttf"
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(tfId)
    parcel.writeString(tfName)
    parcel.writeString(tfPath)
    parcel.writeString(tfImagePath)
    // The Boolean is stored as 1 or 0, and createFromParcel reads any nonzero value as true.
    parcel.writeInt(if (customTypeface) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ResourceTypefaceBean> {
    override fun createFromParcel(parcel: Parcel): ResourceTypefaceBean {
      return ResourceTypefaceBean(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<ResourceTypefaceBean?> {
      return arrayOfNulls(size)
    }
  }

}
