/*
 * Describes one resource that a text template depends on, carried as four strings named for JSON
 * and written to a Parcel in a fixed order.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TextTemplateDependRes(
    @SerializedName("type")
    val type: String,
    @SerializedName("resource_id")
    val resourceId: String,
    @SerializedName("effect_id")
    val effectId: String,
    @SerializedName("path")
    val path: String
) : Parcelable {

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android looks up; each
     * field is read back with !!, so a null string in the parcel throws.
     */
    companion object CREATOR : Parcelable.Creator<TextTemplateDependRes> {
        override fun createFromParcel(parcel: Parcel): TextTemplateDependRes {
            return TextTemplateDependRes(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TextTemplateDependRes?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order must match createFromParcel: type, resourceId, effectId, path.
        parcel.writeString(type)
        parcel.writeString(resourceId)
        parcel.writeString(effectId)
        parcel.writeString(path)
    }

}
