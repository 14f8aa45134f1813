/*
 * Holds one piece of text with its index, starting string, bounding box, render parameters, font
 * effect id and an optional raw flag. getIsModified compares the starting string with the text now
 * held in the render parameters. The Parcel form writes the fields in constructor order and stores
 * the nullable raw flag as a presence int followed by its value, which the creator decodes in the
 * same order.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubText(
    @SerializedName("index") val index: Int,
    @SerializedName("init_value") val initValue: String,
    @SerializedName("bounding_box") val boundingBox: RectF,
    @SerializedName("text_params") val textParams: NormalTextRenderParam,
    @SerializedName("font_effect_id") val fontEffectId: String,
    @SerializedName("is_raw") val isRaw: Boolean? = false
) : Parcelable {
    fun getIsModified(): Boolean {
        // For example, an initValue of "Hello" with textParams.text set to "Hello!" counts as
        // modified.
        return initValue != textParams.text
    }

    companion object CREATOR : Parcelable.Creator<SubText> {
        override fun createFromParcel(parcel: Parcel) =
            SubText(
                parcel.readInt(),
                parcel.readString() as String,
                parcel.readParcelable<RectF>(SubText::class.java.classLoader)!!,
                NormalTextRenderParam.CREATOR.createFromParcel(parcel),
                parcel.readString() as String,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )

        override fun newArray(size: Int) = arrayOfNulls<SubText?>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(initValue)
        parcel.writeParcelable(boundingBox, flags)
        textParams.writeToParcel(parcel, 0)
        parcel.writeString(fontEffectId)
        if (isRaw != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isRaw) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents() = 0
}
