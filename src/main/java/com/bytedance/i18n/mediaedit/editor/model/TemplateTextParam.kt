package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The text template a template text sticker is drawn from: the template effect's id and the path
 * it is unzipped to.
 */
data class TemplateTextParam(
    @SerializedName("effect_id")
    val effectId: String,
    @SerializedName("effect_path")
    val effectPath: String
) : TextParam {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(effectId)
        parcel.writeString(effectPath)
    }

    companion object CREATOR : Parcelable.Creator<TemplateTextParam> {
        override fun createFromParcel(parcel: Parcel) =
            TemplateTextParam(parcel.readString() ?: "", parcel.readString() ?: "")

        override fun newArray(size: Int) = arrayOfNulls<TemplateTextParam?>(size)
    }
}
