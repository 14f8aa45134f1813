package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One text of a text template as the template describes it: its id, default text, box in the
 * template's [-1,1] space ([left, bottom, right, top]) and how it is rendered.
 */
data class InternalSubText(
    @SerializedName("text_id")
    val textId: Int,
    @SerializedName("text")
    val text: String,
    @SerializedName("bounding_box")
    val boundingBox: List<Float>,
    @SerializedName("render_param")
    val renderParam: NormalTextRenderParam
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(textId)
        parcel.writeString(text)
        parcel.writeInt(boundingBox.size)
        boundingBox.forEach { parcel.writeFloat(it) }
        renderParam.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<InternalSubText> {
        override fun createFromParcel(parcel: Parcel) = InternalSubText(
            parcel.readInt(),
            parcel.readString() ?: "",
            List(parcel.readInt()) { parcel.readFloat() },
            NormalTextRenderParam.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<InternalSubText?>(size)
    }
}
