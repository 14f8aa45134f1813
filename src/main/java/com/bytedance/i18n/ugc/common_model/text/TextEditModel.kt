/*
 * Holds one text layer's settings (content, size, colors, background, border, typeface, alignment,
 * position, scale, rotation and layer order) as a Gson-annotated data class that Android can also
 * parcel. The companion keeps two counters shared by every instance: ID_INDEX supplies each new
 * model's id, and MAX_LAYER supplies the default layer weight, so newer layers get higher weights.
 * writeToParcel and ParcelCreator.createFromParcel must read and write the fields in exactly the
 * same order, and each nullable value is written as a 1 or 0 flag before its value. id, eventExtra
 * and bgResBitmap are not parceled, so a restored model gets a fresh id, empty extras and no
 * bitmap.
 */
package com.bytedance.i18n.ugc.common_model.text

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.max

/**
 * The default for layerWeight is evaluated only when the caller leaves it out, and it bumps the
 * shared counter: if MAX_LAYER is 3, the new model gets 4 and MAX_LAYER becomes 4. copy() takes
 * this.layerWeight as its default, so copying does not bump the counter. Equality and hashCode
 * cover only these constructor properties.
 */
data class TextEditModel(
    @SerializedName("content")
    val content: List<TextDecoInputBean>,

    @SerializedName("text_size_in_dp")
    val textSizeInDp: Int? = null,

    @SerializedName("text_size_in_px")
    val textSizeInPx: Int = 0,

    @SerializedName("max_width")
    val maxWidth: Int? = null,

    @SerializedName("max_lines") //最大行数
    val maxLines: Int = 20,

    @SerializedName("width")
    val width: Int? = null,

    @SerializedName("height")
    val height: Int? = null,

    @SerializedName("line_spacing")
    val lineSpacing: Int? = null,

    // 颜色
    @SerializedName("color_string")
    val colorString: String,

    // 背景
    @SerializedName("bg_id")
    val bgId: String? = null,

    @SerializedName("bg_res_id")
    val bgResId: Int? = null,

    @SerializedName("bg_res_path")
    val bgResPath: String? = null,

    @SerializedName("bg_padding")
    val bgPadding: BackgroundPadding? = null,

    @SerializedName("bg_color_string")
    val bgColorString: String? = null,

    // 描边
    @SerializedName("border_color_string")
    val borderColorString: String,
    @SerializedName("border_size") // 边框宽度
    val borderSize: Float,

    // 层级透明度
    @SerializedName("alpha")
    val alpha: Float = 1f,

    //字体
    @SerializedName("typeface")
    val typeface: ResourceTypefaceBean? = null,

    @SerializedName("gravity")
    val gravity: Int,

    @SerializedName("vertical_align")
    val verticalAlign: Int,

    // position
    @SerializedName("offset_x")
    var offsetX: Float = DEFAULT_OFFSET_X,

    @SerializedName("offset_y")
    var offsetY: Float = DEFAULT_OFFSET_Y,

    @SerializedName("scale")
    var scale: Float = 1f,

    @SerializedName("rotation")
    var rotation: Float = 0f,

    // layer
    @SerializedName("layer_weight")
    var layerWeight: Int = ++MAX_LAYER
) : Parcelable {

    // The id is taken at construction and the counter then advances, and this includes copy() and
    // parcel restores. For example, with ID_INDEX at 10 the model gets 10 and the next one gets
    // 11. The id is not part of equals.
    var id: Int = ID_INDEX++

    val contentText: String get() = content.toContent()

    // This map is not in the constructor, so copy() starts with a new empty map, and writeToParcel
    // does not write it.
    var eventExtra: MutableMap<String, String> = HashMap()

    // Kotlin's @Transient makes the JVM field transient, so Gson skips it by default, and it is
    // also left out of the parcel.
    @Transient
    var bgResBitmap: Bitmap? = null

    // Moves this layer above every layer weighted so far: with MAX_LAYER at 7, this model's weight
    // becomes 8 and so does MAX_LAYER.
    fun bumpLayerWeight() {
        layerWeight = ++MAX_LAYER
    }

    companion object {
        /**
         * Both counters are static to the class, so every TextEditModel in the process reads and
         * advances the same values.
         */
        private var ID_INDEX = 0
        private var MAX_LAYER = 0

        // The next model's id is drawn from here.
        fun setId(id: Int) {
            ID_INDEX = id
        }

        const val TEXT_EDIT = "text_edit"
        const val text_template = "text_template"
        const val TEXT_QUOTE = "text_quote"
        const val TEXT_COLOR = "text_color"
        const val TEXT_BG_COLOR = "text_bg_color"
        const val TEXT_GB_TYPE = "text_bg_type"
        const val TEXT_BORDER_COLOR = "text_border_color"
        const val TEXT_SOURCE = "text_source"
        const val TYPEFACE = "typeface"
        const val QUOTE_ID = "quote_id"
        const val TEXT_CUSTOM = "text_custom"
        /**
         * These are the default values for offsetX and offsetY.
         */
        const val DEFAULT_OFFSET_X = 0.5f
        const val DEFAULT_OFFSET_Y = 0.5f
        /**
         * These are the values that verticalAlign is compared against.
         */
        const val VERTICAL_ALIGN_MIDDLE = 0
        const val VERTICAL_ALIGN_TOP = 1
        const val VERTICAL_ALIGN_BOTTOM = 2

        fun getMaxLayer() = MAX_LAYER
        fun setMaxLayer(newMaxLayer: Int) {
            MAX_LAYER = newMaxLayer
        }

        // Raises MAX_LAYER so that later layers sit above the given one
        fun updateMaxLayer(layerWeight: Int?) {
            // A null weight leaves the counter unchanged, and the counter never decreases. With
            // MAX_LAYER at 5, a weight of 9 sets it to 10 (so the next default layer is 11), while
            // a weight of 2 leaves it at 5.
            layerWeight?.let {
                val newLayer = max(it + 1, getMaxLayer())
                setMaxLayer(newLayer)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TextEditModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TextEditModel> {
        /**
         * Every read here must match the position and type of the matching write in writeToParcel,
         * or each value after the mismatch is misread.
         */
        override fun createFromParcel(parcel: Parcel): TextEditModel {
            // content
            val contentSize = parcel.readInt()
            // The element count written first sizes the list, and each element is then read by
            // TextDecoInputBean's own creator.
            val contentList = ArrayList<TextDecoInputBean>(contentSize)
            repeat(contentSize) {
                contentList.add(TextDecoInputBean.CREATOR.createFromParcel(parcel))
            }

            // textSize
            var textSizeInDp: Int? = null
            // A nonzero flag means an Int follows, and zero means the field stays null. The same
            // flag pattern repeats for the other nullable Ints below.
            val isSizeInDpNull = parcel.readInt()
            if (isSizeInDpNull != 0) {
                textSizeInDp = parcel.readInt()
            }

            // textSizeInPx
            val textSizeInPx = parcel.readInt()

            // maxWidth
            var maxWidth: Int? = null
            val isMaxWidthNull = parcel.readInt()
            if (isMaxWidthNull != 0) {
                maxWidth = parcel.readInt()
            }

            // maxLines
            val maxLines = parcel.readInt()

            // width
            var width: Int? = null
            val isWidthNull = parcel.readInt()
            if (isWidthNull != 0) {
                width = parcel.readInt()
            }

            // height
            var height: Int? = null
            val isHeightNull = parcel.readInt()
            if (isHeightNull != 0) {
                height = parcel.readInt()
            }

            // lineSpacing
            var lineSpacing: Int? = null
            val isLineSpacingNull = parcel.readInt()
            if (isLineSpacingNull != 0) {
                lineSpacing = parcel.readInt()
            }

            // colorString
            val colorString = parcel.readString()!!

            // bgId
            val bgId = parcel.readString()

            // bgResId
            var bgResId: Int? = null
            val isBgResIdNull = parcel.readInt()
            if (isBgResIdNull != 0) {
                bgResId = parcel.readInt()
            }

            // bgResPath
            var bgResPath = parcel.readString()

            // bgPadding
            var bgPadding: BackgroundPadding? = null
            // The flag is read inline, and nonzero means a BackgroundPadding follows in its own
            // parcel format.
            if (parcel.readInt() != 0) {
                bgPadding = BackgroundPadding.CREATOR.createFromParcel(parcel)
            }

            // bgColorString
            val bgColorString = parcel.readString()

            // borderColorString
            val borderColorString = parcel.readString()!!

            // borderSize
            val borderSize = parcel.readFloat()

            // alpha
            val alpha = parcel.readFloat()

            // typeface
            var typeface: ResourceTypefaceBean? = null
            val isTypefaceNull = parcel.readInt()
            if (isTypefaceNull != 0) {
                // typeface是可序列化的
                typeface = ResourceTypefaceBean.CREATOR.createFromParcel(parcel)
            }

            // gravity
            val gravity = parcel.readInt()

            // verticalAlign
            val verticalAlign = parcel.readInt()

            // offsetX
            val offsetX = parcel.readFloat()

            // offsetY
            val offsetY = parcel.readFloat()

            // scale
            val scale = parcel.readFloat()

            // rotation
            val rotation = parcel.readFloat()

            // layerWeight
            val layerWeight = parcel.readInt()

            // layerWeight is passed explicitly, so restoring does not change MAX_LAYER, but the
            // new instance still draws a fresh id from ID_INDEX.
            return TextEditModel(contentList, textSizeInDp, textSizeInPx, maxWidth, maxLines, width,
                height, lineSpacing, colorString, bgId, bgResId, bgResPath, bgPadding, bgColorString, borderColorString,
                borderSize, alpha, typeface, gravity, verticalAlign, offsetX, offsetY, scale, rotation, layerWeight)
        }

        /**
         * Returns a null-filled array of the requested length, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<TextEditModel?> {
            return arrayOfNulls(size)
        }
    }

    // Writes the fields in the exact order createFromParcel reads them. The flags argument is not
    // used, and nested objects are written with flags 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // content
        parcel.writeInt(content.size)
        for (item in content) {
            item.writeToParcel(parcel, 0)
        }

        // textSize
        if (textSizeInDp != null) {
            // Writes 1 as the present flag, and the value follows directly. A null field writes
            // only the 0 flag, so it takes one Int instead of two.
            parcel.writeInt(1)
            parcel.writeInt(textSizeInDp!!)
        } else {
            parcel.writeInt(0)
        }

        // textSizeInPx
        parcel.writeInt(textSizeInPx)

        // maxWidth
        if (maxWidth != null) {
            parcel.writeInt(1)
            parcel.writeInt(maxWidth!!)
        } else {
            parcel.writeInt(0)
        }

        // maxLines
        parcel.writeInt(maxLines)

        // width
        if (width != null) {
            parcel.writeInt(1)
            parcel.writeInt(width!!)
        } else {
            parcel.writeInt(0)
        }

        // height
        if (height != null) {
            parcel.writeInt(1)
            parcel.writeInt(height!!)
        } else {
            parcel.writeInt(0)
        }

        // lineSpacing
        if (lineSpacing != null) {
            parcel.writeInt(1)
            parcel.writeInt(lineSpacing!!)
        } else {
            parcel.writeInt(0)
        }

        // colorString
        parcel.writeString(colorString)

        // bgId
        parcel.writeString(bgId)

        // bgResId
        if (bgResId != null) {
            parcel.writeInt(1)
            parcel.writeInt(bgResId!!)
        } else {
            parcel.writeInt(0)
        }

        // bgResPath
        parcel.writeString(bgResPath)

        // bgPadding
        if (bgPadding != null) {
            parcel.writeInt(1)
            // The safe call is redundant after the null check, but the flag 1 has already been
            // written, so the nested object must follow.
            bgPadding?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // bgColorString
        parcel.writeString(bgColorString)

        // borderColorString
        parcel.writeString(borderColorString)

        // borderSize
        parcel.writeFloat(borderSize)

        // alpha
        parcel.writeFloat(alpha)

        // typeface
        if (typeface != null) {
            parcel.writeInt(1)
            typeface?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // gravity
        parcel.writeInt(gravity)

        // verticalAlign
        parcel.writeInt(verticalAlign)

        // offsetX
        parcel.writeFloat(offsetX)

        // offsetY
        parcel.writeFloat(offsetY)

        // scale
        parcel.writeFloat(scale)

        // rotation
        parcel.writeFloat(rotation)

        // layerWeight
        parcel.writeInt(layerWeight)
    }

    // Returns 0 because the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }
}
