/*
 * Describes one material template draft as Gson maps it from JSON and as it travels between
 * Android components in a Parcel: canvas size, cover and background images, default text colour
 * and the text boxes placed on it. The outer type writes its scalar fields, then the text box
 * count, then each TextInfo. Each TextInfo writes its content and font size and then hands off to
 * its Frame for four ints. The three CREATOR objects read back in exactly that nested order, so
 * adding, removing or reordering a field in any writeToParcel needs the matching change in its
 * reader.
 */
package com.bytedance.i18n.ugc.common_model.template

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
@SuppressLint("ParcelCreator")
data class MaterialTemplateData(
    @SerializedName("content_id")
    val contentId: String,
    @SerializedName("source_gid")
    val sourceGid: String,

    // 草稿宽
    @SerializedName("width")
    val width: Int,
    // 草稿高
    @SerializedName("height")
    val height: Int,
    // 封面图
    @SerializedName("cover_path")
    val coverPath: String,
    // 背景图
    @SerializedName("bg_path")
    val bgPath: String,
    // 默认文字颜色
    @SerializedName("font_color")
    val fontColor: String?,

    @SerializedName("text_infos")
    val textInfos: List<TextInfo>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        parcel.writeString(sourceGid)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(coverPath)
        parcel.writeString(bgPath)
        // fontColor is the only nullable field here, and Parcel.writeString accepts null while
        // readString returns it, so no presence flag is needed.
        parcel.writeString(fontColor)
        // No presence flag comes before the list because textInfos is non-null. A list of two
        // boxes writes 2, then both TextInfo records, each a string, an int and four Frame ints.
        parcel.writeInt(textInfos.size)
        textInfos.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaterialTemplateData) return false

        if (contentId != other.contentId) return false
        if (sourceGid != other.sourceGid) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (coverPath != other.coverPath) return false
        if (bgPath != other.bgPath) return false
        if (fontColor != other.fontColor) return false
        if (textInfos != other.textInfos) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contentId.hashCode()
        result = 31 * result + sourceGid.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + coverPath.hashCode()
        result = 31 * result + bgPath.hashCode()
        result = 31 * result + (fontColor?.hashCode() ?: 0)
        result = 31 * result + textInfos.hashCode()
        return result
    }

    /**
     * A single text box, holding its content, its font size and the Frame that places it on the
     * base image. The outer type writes it inline by calling writeToParcel, not writeParcelable,
     * so no class name goes into the parcel.
     */
    @Keep
    data class TextInfo(
        @SerializedName("content")
        val content: String,

        // 文字大小
        @SerializedName("font_size")
        val fontSize: Int,

        // 文字框在底图对应的大小
        @SerializedName("frame")
        val frame: Frame
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(content)
            parcel.writeInt(fontSize)
            // The frame is written last, so the reader must call Frame.createFromParcel only after
            // reading content and fontSize.
            frame.writeToParcel(parcel, 0)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextInfo) return false

            if (content != other.content) return false
            if (frame != other.frame) return false
            if (fontSize != other.fontSize) return false

            return true
        }

        override fun hashCode(): Int {
            var result = content.hashCode()
            result = 31 * result + fontSize
            result = 31 * result + frame.hashCode()
            return result
        }

        companion object CREATOR : Parcelable.Creator<TextInfo> {
            override fun createFromParcel(parcel: Parcel): TextInfo {
                return TextInfo(
                    content = parcel.readString()!!,
                    fontSize = parcel.readInt(),
                    frame = Frame.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<TextInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Four ints in x, y, width, height order. hashCode folds them with a multiplier of 31, so x 1,
     * y 2, width 3 and height 4 give ((1*31+2)*31+3)*31+4 = 31810.
     */
    @Keep
    data class Frame(
        @SerializedName("x")
        val x: Int,

        @SerializedName("y")
        val y: Int,

        @SerializedName("width")
        val width: Int,

        @SerializedName("height")
        val height: Int,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(x)
            parcel.writeInt(y)
            parcel.writeInt(width)
            parcel.writeInt(height)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Frame) return false

            if (height != other.height) return false
            if (width != other.width) return false
            if (x != other.x) return false
            if (y != other.y) return false

            return true
        }

        override fun hashCode(): Int {
            var result = x
            result = 31 * result + y
            result = 31 * result + width
            result = 31 * result + height
            return result
        }

        companion object CREATOR : Parcelable.Creator<Frame> {
            /**
             * Named arguments are evaluated in the order written here, and that order is what
             * keeps these reads aligned with writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): Frame {
                return Frame(
                    x = parcel.readInt(),
                    y = parcel.readInt(),
                    width = parcel.readInt(),
                    height = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Frame?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MaterialTemplateData> {
        override fun createFromParcel(parcel: Parcel): MaterialTemplateData {
            // These !! assertions hold for data written by writeToParcel, since the properties the
            // strings came from are non-null Strings.
            val contentId = parcel.readString()!!
            val sourceGid = parcel.readString()!!
            val width = parcel.readInt()
            val height = parcel.readInt()
            val coverPath = parcel.readString()!!
            val bgPath = parcel.readString()!!
            val fontColor = parcel.readString()

            val textInfosSize = parcel.readInt()
            // The list is presized to the count just read, and a count of 0 gives an empty list,
            // never null.
            val textInfos = ArrayList<TextInfo>(textInfosSize)
            repeat(textInfosSize) {
                textInfos.add(TextInfo.createFromParcel(parcel))
            }
            return MaterialTemplateData(
                contentId = contentId,
                sourceGid = sourceGid,
                width = width,
                height = height,
                coverPath = coverPath,
                bgPath = bgPath,
                fontColor = fontColor,
                textInfos = textInfos
            )
        }

        override fun newArray(size: Int): Array<MaterialTemplateData?> {
            return arrayOfNulls(size)
        }
    }
}
