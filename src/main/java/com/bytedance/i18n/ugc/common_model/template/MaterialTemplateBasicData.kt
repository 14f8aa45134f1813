package com.bytedance.i18n.ugc.common_model.template

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One entry of a material template page: the content id that fetches the whole template, and the
 * cover that the list shows with its size.
 */
@Keep
data class MaterialTemplateBasicData(
    @SerializedName("content_id")
    val contentId: String?,
    @SerializedName("cover_path")
    val coverPath: String?,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int
) : Parcelable {
    constructor(p: Parcel) : this(p.readString(), p.readString(), p.readInt(), p.readInt())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentId)
        dest.writeString(coverPath)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<MaterialTemplateBasicData> {
        override fun createFromParcel(parcel: Parcel) = MaterialTemplateBasicData(parcel)

        override fun newArray(size: Int): Array<MaterialTemplateBasicData?> = arrayOfNulls(size)
    }
}
