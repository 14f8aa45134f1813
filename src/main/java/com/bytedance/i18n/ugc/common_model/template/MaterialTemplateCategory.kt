package com.bytedance.i18n.ugc.common_model.template

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One tab of the material template list: its id, sent back to fetch its templates, and its name.
 */
@Keep
data class MaterialTemplateCategory(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?
) : Parcelable {
    constructor(p: Parcel) : this(p.readString(), p.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MaterialTemplateCategory> {
        override fun createFromParcel(parcel: Parcel) = MaterialTemplateCategory(parcel)

        override fun newArray(size: Int): Array<MaterialTemplateCategory?> = arrayOfNulls(size)
    }
}
