/*
 * Describes one styled text: its content, colours, font, alignment, shape, effect and outline,
 * each field under a Gson name. toRenderJson turns it into a NormalTextRenderParam JSON string,
 * filling in defaults for zero or null values. All 17 constructor fields take part in equals and
 * hashCode. writeToParcel and NormalTextParamCreator share one field-by-field layout, in which
 * booleans become 0 or 1 ints and each nullable number is preceded by a presence flag.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.mediaedit.editor.texttemplate.toColorFloats
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.toJson

/**
 * innerPadding and lineGap are var, so changing them after the object is put in a hashed
 * collection changes its hash.
 */
data class NormalTextParam(
    @SerializedName("text")
    val text: String,
    @SerializedName("text_color")
    val textColor: Int,
    @SerializedName("bg_color")
    val bgColor: Int? = null,
    @SerializedName("align_type")
    val alignType: Int,
    @SerializedName("typeface_path")
    val typefacePath: String,
    @SerializedName("font_id")
    val fontId: String,
    @SerializedName("text_by_user")
    val textByUser: Boolean = false,
    @SerializedName("font_name")
    val fontName: String = "",
    @SerializedName("shape_path")
    val shapePath: String? = null,
    @SerializedName("text_size")
    val fontSize: Float = 12f,
    @SerializedName("one_line_truncated")
    val oneLineTruncated: Boolean = false,
    @SerializedName("inner_padding")
    var innerPadding: Float = 0.2f,
    @SerializedName("line_gap")
    var lineGap: Float = 0f,
    @SerializedName("effect_path")
    val effectPath: String? = "",
    @SerializedName("outline")
    val outline: Boolean = false,
    @SerializedName("outline_width")
    val outlineWidth: Float? = null,
    @SerializedName("outline_color")
    val outlineColor: Int? = null
) : Parcelable, TextParam {
    /**
     * scale goes through as sizeScale. A fontSize of 0 is replaced by 12 and an innerPadding of 0
     * by 0.2, so a param built with both at zero renders at size 12 with 0.2 padding. hasBg
     * follows whether bgColor is non-null. A null outlineWidth becomes 0 and a null shapePath or
     * effectPath becomes an empty string. Gradient, particles and shapeType are always fixed
     * values.
     */
    fun toRenderJson(scale: Float): String {
        return NormalTextRenderParam(
            text = text,
            textColor = textColor.toColorFloats(),
            hasBg = bgColor != null,
            bgColor = bgColor.toColorFloats(),
            hasBgGradient = false,
            gradientStart = 0f,
            alignType = alignType,
            typefacePath = typefacePath,
            textSize = if (fontSize == 0f) 12f else fontSize,
            textParticleParams = listOf(),
            innerPadding = if (innerPadding == 0f) 0.2f else innerPadding,
            lineGap = lineGap,
            sizeScale = scale,
            oneLineTruncated = oneLineTruncated,
            outline = outline,
            outlineColor = outlineColor.toColorFloats(),
            outlineWidth = outlineWidth ?: 0f,
            shapePath = shapePath ?: "",
            shapeType = 0,
            effectPath = effectPath ?: ""
        ).toJson()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The non-null floats are compared with compareTo, which treats NaN as equal to itself and
     * tells 0f from -0f, matching the raw-bits hashing below.
     */
    override fun equals(other: Any?): Boolean =
        (this === other) || (
            other is NormalTextParam &&
                this.text == other.text &&
                this.textColor == other.textColor &&
                this.bgColor == other.bgColor &&
                this.alignType == other.alignType &&
                this.typefacePath == other.typefacePath &&
                this.fontId == other.fontId &&
                this.textByUser == other.textByUser &&
                this.fontName == other.fontName &&
                this.shapePath == other.shapePath &&
                this.fontSize.compareTo(other.fontSize) == 0 &&
                this.oneLineTruncated == other.oneLineTruncated &&
                innerPadding.compareTo(other.innerPadding) == 0 &&
                lineGap.compareTo(other.lineGap) == 0 &&
                this.effectPath == other.effectPath &&
                this.outline == other.outline &&
                this.outlineWidth == other.outlineWidth &&
                this.outlineColor == other.outlineColor
            )

    /**
     * A 31-multiplier accumulation over every field: non-null floats contribute their raw bits,
     * booleans 1 or 0, and nulls 0.
     */
    override fun hashCode(): Int {
        var hash = text.hashCode()
        hash = hash * 31 + textColor
        hash = hash * 31 + (bgColor?.hashCode() ?: 0)
        hash = hash * 31 + alignType
        hash = hash * 31 + typefacePath.hashCode()
        hash = hash * 31 + fontId.hashCode()
        hash = hash * 31 + if (textByUser) 1 else 0
        hash = hash * 31 + fontName.hashCode()
        hash = hash * 31 + (shapePath?.hashCode() ?: 0)
        hash = hash * 31 + fontSize.toBits()
        hash = hash * 31 + if (oneLineTruncated) 1 else 0
        hash = hash * 31 + innerPadding.toBits()
        hash = hash * 31 + lineGap.toBits()
        hash = hash * 31 + (effectPath?.hashCode() ?: 0)
        hash = hash * 31 + if (outline) 1 else 0
        hash = hash * 31 + (outlineWidth?.hashCode() ?: 0)
        hash = hash * 31 + (outlineColor?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return "NormalTextParam(" +
            "text=$text, textColor=$textColor, bgColor=$bgColor, " +
            "alignType=$alignType, typefacePath=$typefacePath, fontId=$fontId, " +
            "textByUser=$textByUser, fontName=$fontName, shapePath=$shapePath, " +
            "fontSize=$fontSize, oneLineTruncated=$oneLineTruncated, innerPadding=$innerPadding, " +
            "lineGap=$lineGap, effectPath=$effectPath, outline=$outline, " +
            "outlineWidth=$outlineWidth, outlineColor=$outlineColor" +
            ")"
    }

    /**
     * Nullable numbers are written as a flag followed by the value only when present, so a bgColor
     * of 5 writes 1 then 5, and null writes just 0. Nullable strings go straight through
     * writeString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.text)
        parcel.writeInt(this.textColor)
        bgColor?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(this.alignType)
        parcel.writeString(this.typefacePath)
        parcel.writeString(this.fontId)
        parcel.writeInt(if (this.textByUser) 1 else 0)
        parcel.writeString(this.fontName)
        parcel.writeString(this.shapePath)
        parcel.writeFloat(this.fontSize)
        parcel.writeInt(if (this.oneLineTruncated) 1 else 0)
        parcel.writeFloat(this.innerPadding)
        parcel.writeFloat(this.lineGap)
        parcel.writeString(this.effectPath)
        parcel.writeInt(if (this.outline) 1 else 0)
        outlineWidth?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        outlineColor?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    class NormalTextParamCreator : Parcelable.Creator<NormalTextParam> {
        /**
         * Named arguments are evaluated in source order, so the reads here follow writeToParcel
         * field by field. A flag of 0 skips the value read and yields null.
         */
        override fun createFromParcel(parcel: Parcel): NormalTextParam = NormalTextParam(
            text = parcel.readString(),
            textColor = parcel.readInt(),
            bgColor = if (parcel.readInt() != 0) parcel.readInt() else null,
            alignType = parcel.readInt(),
            typefacePath = parcel.readString(),
            fontId = parcel.readString(),
            textByUser = parcel.readInt() != 0,
            fontName = parcel.readString(),
            shapePath = parcel.readString(),
            fontSize = parcel.readFloat(),
            oneLineTruncated = parcel.readInt() != 0,
            innerPadding = parcel.readFloat(),
            lineGap = parcel.readFloat(),
            effectPath = parcel.readString(),
            outline = parcel.readInt() != 0,
            outlineWidth = if (parcel.readInt() != 0) parcel.readFloat() else null,
            outlineColor = if (parcel.readInt() != 0) parcel.readInt() else null
        )

        override fun newArray(size: Int): Array<NormalTextParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NormalTextParam> = NormalTextParamCreator()
    }
}
