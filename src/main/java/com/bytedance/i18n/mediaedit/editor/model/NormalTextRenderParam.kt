package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A text as the text renderer takes it, as JSON. Colors are [R, G, B, A] floats in 0~1.
 */
data class NormalTextRenderParam(
    @SerializedName("text")
    val text: String,
    @SerializedName("text_color")
    val textColor: List<Float>,
    @SerializedName("has_bg")
    val hasBg: Boolean,
    @SerializedName("bg_color")
    val bgColor: List<Float>,
    @SerializedName("has_bg_gradient")
    val hasBgGradient: Boolean,
    @SerializedName("gradient_start")
    val gradientStart: Float,
    @SerializedName("align_type")
    val alignType: Int,
    @SerializedName("typeface_path")
    val typefacePath: String,
    @SerializedName("text_size")
    val textSize: Float,
    @SerializedName("text_particle_params")
    val textParticleParams: List<String>,
    @SerializedName("inner_padding")
    val innerPadding: Float,
    @SerializedName("line_gap")
    val lineGap: Float,
    @SerializedName("size_scale")
    val sizeScale: Float,
    @SerializedName("one_line_truncated")
    val oneLineTruncated: Boolean,
    @SerializedName("outline")
    val outline: Boolean,
    @SerializedName("outline_color")
    val outlineColor: List<Float>,
    @SerializedName("outline_width")
    val outlineWidth: Float,
    @SerializedName("shape_path")
    val shapePath: String,
    @SerializedName("shape_type")
    val shapeType: Int,
    @SerializedName("effect_path")
    val effectPath: String
) : Parcelable {

    override fun describeContents() = 0

    // The read order in createFromParcel must match this write order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        writeFloats(parcel, textColor)
        parcel.writeInt(if (hasBg) 1 else 0)
        writeFloats(parcel, bgColor)
        parcel.writeInt(if (hasBgGradient) 1 else 0)
        parcel.writeFloat(gradientStart)
        parcel.writeInt(alignType)
        parcel.writeString(typefacePath)
        parcel.writeFloat(textSize)
        parcel.writeStringList(textParticleParams)
        parcel.writeFloat(innerPadding)
        parcel.writeFloat(lineGap)
        parcel.writeFloat(sizeScale)
        parcel.writeInt(if (oneLineTruncated) 1 else 0)
        parcel.writeInt(if (outline) 1 else 0)
        writeFloats(parcel, outlineColor)
        parcel.writeFloat(outlineWidth)
        parcel.writeString(shapePath)
        parcel.writeInt(shapeType)
        parcel.writeString(effectPath)
    }

    companion object CREATOR : Parcelable.Creator<NormalTextRenderParam> {
        private fun writeFloats(parcel: Parcel, list: List<Float>) {
            parcel.writeInt(list.size)
            list.forEach { parcel.writeFloat(it) }
        }

        private fun readFloats(parcel: Parcel) = List(parcel.readInt()) { parcel.readFloat() }

        override fun createFromParcel(parcel: Parcel) = NormalTextRenderParam(
            text = parcel.readString() ?: "",
            textColor = readFloats(parcel),
            hasBg = parcel.readInt() != 0,
            bgColor = readFloats(parcel),
            hasBgGradient = parcel.readInt() != 0,
            gradientStart = parcel.readFloat(),
            alignType = parcel.readInt(),
            typefacePath = parcel.readString() ?: "",
            textSize = parcel.readFloat(),
            textParticleParams = parcel.createStringArrayList() ?: listOf(),
            innerPadding = parcel.readFloat(),
            lineGap = parcel.readFloat(),
            sizeScale = parcel.readFloat(),
            oneLineTruncated = parcel.readInt() != 0,
            outline = parcel.readInt() != 0,
            outlineColor = readFloats(parcel),
            outlineWidth = parcel.readFloat(),
            shapePath = parcel.readString() ?: "",
            shapeType = parcel.readInt(),
            effectPath = parcel.readString() ?: ""
        )

        override fun newArray(size: Int) = arrayOfNulls<NormalTextRenderParam?>(size)
    }
}
