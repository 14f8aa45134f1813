/*
 * Holds the style settings for a text sticker, with JSON field names fixed through @SerializedName
 * and a hand-written Parcelable form for passing between Android components. writeToParcel and
 * CREATOR.createFromParcel must walk the fields in the same order, so adding, removing or
 * reordering a field means changing both together. toNormalTextParam converts these settings into
 * a NormalTextParam, filling in fallbacks for missing values.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.mediaedit.editor.texttemplate.toColorInt
import com.google.gson.annotations.SerializedName

/**
 * Most style fields are nullable and have a default, so a Kotlin caller who omits them gets the
 * default, while a null read back from a parcel stays null rather than reverting to it; textColor
 * defaults to four 1f components.
 */
data class TextStickerParams(
    @SerializedName("text")
    val text: String,
    @SerializedName("fontSize")
    val fontSize: Int,
    @SerializedName("textColor")
    val textColor: List<Float>? = listOf(1f, 1f, 1f, 1f),
    @SerializedName("alignType")
    val alignType: Int = ALIGN_CENTER_HORIZONTAL,
    @SerializedName("background")
    val background: Boolean? = false,
    @SerializedName("backgroundColor")
    val backgroundColor: List<Float>? = COLOR_TRANSPARENT_LIST,
    @SerializedName("outline")
    val outline: Boolean? = false,
    @SerializedName("outlineWidth")
    val outlineWidth: Float? = 0f,
    @SerializedName("outlineColor")
    val outlineColor: List<Float>? = COLOR_TRANSPARENT_LIST,
    @SerializedName("fontPath")
    val fontPath: String? = null,
    @SerializedName("innerPadding")
    val innerPadding: Float? = DEFAULT_INNER_PADDING,
    @SerializedName("lineGap")
    val lineGap: Float? = DEFAULT_LINE_GAP,
    @SerializedName("lineMaxWidth")
    val lineMaxWidth: Float? = 1f,
    @SerializedName("boldWidth")
    val fontBoldWidth: Float? = DEFAULT_FONT_BOLD,
    @SerializedName("charSpacing")
    val charSpacing: Float? = 0.01f,
    @SerializedName("alpha")
    val alpha: Float? = 1.0f,
    @SerializedName("version")
    val version: String = "1"
) : Parcelable {

    companion object {

        /**
         * Values for alignType; ALIGN_CENTER_HORIZONTAL is its default.
         */
        const val ALIGN_LEFT = 0
        const val ALIGN_CENTER_HORIZONTAL = 1
        const val ALIGN_RIGHT = 2

        /**
         * Default for backgroundColor and outlineColor: four 0f components.
         */
        val COLOR_TRANSPARENT_LIST = listOf(0f, 0f, 0f, 0f)

        const val DEFAULT_INNER_PADDING_WITH_BACKGROUND = 0.2f
        const val DEFAULT_INNER_PADDING = 0f
        const val DEFAULT_LINE_GAP = 0.2f
        const val DEFAULT_FONT_BOLD = 0.02f

        @JvmField
        val CREATOR = object : Parcelable.Creator<TextStickerParams> {

            // Reads fields in exactly the order writeToParcel wrote them, and a single read out of
            // step shifts every later value. text and version are read with !!, so a null in
            // either throws a NullPointerException.
            override fun createFromParcel(parcel: Parcel): TextStickerParams {
                val text = parcel.readString()!!
                val fontSize = parcel.readInt()
                // The presence flag is read before the size, and that many floats follow; a flag
                // of 0 gives null and reads nothing more for this field.
                val textColor =
                    if (parcel.readInt() != 0) (0 until parcel.readInt()).mapTo(ArrayList(0)) {
                        parcel.readFloat()
                    } else null
                val alignType = parcel.readInt()
                // For booleans the flag is followed by a second int, where nonzero means true.
                val background =
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val backgroundColor =
                    if (parcel.readInt() != 0) (0 until parcel.readInt()).mapTo(ArrayList(0)) {
                        parcel.readFloat()
                    } else null
                val outline =
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val outlineWidth =
                    if (parcel.readInt() != 0) parcel.readFloat() else null
                val outlineColor =
                    if (parcel.readInt() != 0) (0 until parcel.readInt()).mapTo(ArrayList(0)) {
                        parcel.readFloat()
                    } else null
                // fontPath has no flag because Parcel.writeString and readString carry null
                // themselves.
                val fontPath = parcel.readString()
                val innerPadding =
                    if (parcel.readInt() != 0) parcel.readFloat() else null
                val lineGap =
                    if (parcel.readInt() != 0) parcel.readFloat() else null
                val lineMaxWidth =
                    if (parcel.readInt() != 0) parcel.readFloat() else null
                val fontBoldWidth =
                    if (parcel.readInt() != 0) parcel.readFloat() else null
                val charSpacing =
                    if (parcel.readInt() != 0) parcel.readFloat() else null
                val alpha = if (parcel.readInt() != 0) parcel.readFloat() else null

                return TextStickerParams(
                    text = text,
                    fontSize = fontSize,
                    textColor = textColor,
                    alignType = alignType,
                    background = background,
                    backgroundColor = backgroundColor,
                    outline = outline,
                    outlineWidth = outlineWidth,
                    outlineColor = outlineColor,
                    fontPath = fontPath,
                    innerPadding = innerPadding,
                    lineGap = lineGap,
                    lineMaxWidth = lineMaxWidth,
                    fontBoldWidth = fontBoldWidth,
                    charSpacing = charSpacing,
                    alpha = alpha,
                    version = parcel.readString()!!
                )

            }

            // Returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<TextStickerParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a 1/0 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // text and fontSize are non-null, so they are written without a flag; a textColor of
        // [1,1,1,1] then adds the ints 1 and 4 followed by four floats.
        parcel.writeString(text)
        parcel.writeInt(fontSize)
        if (textColor != null) {
            parcel.writeInt(1)
            parcel.writeInt(textColor.size)
            textColor.forEach {
                parcel.writeFloat(it)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(alignType)
        // background is written as flag 1 plus 1 or 0, so null, false and true come back as three
        // distinct states.
        if (background != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (background) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (backgroundColor != null) {
            parcel.writeInt(1)
            parcel.writeInt(backgroundColor.size)
            backgroundColor.forEach {
                parcel.writeFloat(it)
            }
        } else {
            parcel.writeInt(0)
        }
        if (outline != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (outline) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (outlineWidth != null) {
            parcel.writeInt(1)
            parcel.writeFloat(outlineWidth)
        } else {
            parcel.writeInt(0)
        }
        if (outlineColor != null) {
            parcel.writeInt(1)
            parcel.writeInt(outlineColor.size)
            outlineColor.forEach {
                parcel.writeFloat(it)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(fontPath)
        if (innerPadding != null) {
            parcel.writeInt(1)
            parcel.writeFloat(innerPadding)
        } else {
            parcel.writeInt(0)
        }
        if (lineGap != null) {
            parcel.writeInt(1)
            parcel.writeFloat(lineGap)
        } else {
            parcel.writeInt(0)
        }
        if (lineMaxWidth != null) {
            parcel.writeInt(1)
            parcel.writeFloat(lineMaxWidth)
        } else {
            parcel.writeInt(0)
        }
        if (fontBoldWidth != null) {
            parcel.writeInt(1)
            parcel.writeFloat(fontBoldWidth)
        } else {
            parcel.writeInt(0)
        }
        if (charSpacing != null) {
            parcel.writeInt(1)
            parcel.writeFloat(charSpacing)
        } else {
            parcel.writeInt(0)
        }
        if (alpha != null) {
            parcel.writeInt(1)
            parcel.writeFloat(alpha)
        } else {
            parcel.writeInt(0)
        }
        // version goes last, matching its read inside the constructor call in createFromParcel.
        parcel.writeString(version)
    }

    /**
     * Builds a NormalTextParam from only some fields; innerPadding, lineMaxWidth, fontBoldWidth,
     * charSpacing, alpha and version are not passed on.
     */
    fun toNormalTextParam(): NormalTextParam {
        val text = text
        // Falls back to parsing "#FFFFFFFF" when toColorInt yields null.
        val textColor = textColor.toColorInt() ?: Color.parseColor("#FFFFFFFF")
        // A fontSize of 0 becomes 12f; any other value, for example 24, is used as 24f.
        val fontSize = if (fontSize == 0) 12f else fontSize.toFloat()
        // The background colour is kept only when background is exactly true; false or null give a
        // null bgColor whatever backgroundColor holds.
        val backgroundColor = if (background == true) backgroundColor.toColorInt() else null
        val typeFacePath = fontPath ?: ""
        val isOutline = outline ?: false
        // Unlike textColor, outlineColor has no fallback, so a null from toColorInt is passed
        // through; outlineWidth is likewise passed as-is, possibly null.
        val outlineColor = outlineColor.toColorInt()
        val lineGap = lineGap ?: 0f
        return NormalTextParam(
            text = text,
            textColor = textColor,
            bgColor = backgroundColor,
            alignType = alignType,
            typefacePath = typeFacePath,
            fontId = "",
            fontSize = fontSize,
            lineGap = lineGap,
            outline = isOutline,
            outlineWidth = outlineWidth,
            outlineColor = outlineColor
        )
    }

}
