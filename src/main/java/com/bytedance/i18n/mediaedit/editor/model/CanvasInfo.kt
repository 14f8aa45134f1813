/*
 * Describes a canvas: its color, its pixel size, and the scale and offset of the media on it. It
 * also records whether it came from the original media or from a canvas, and parcels all eight
 * fields in declaration order.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CanvasInfo(
    @SerializedName("color")
    val color: Int,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("media_scale")
    val mediaScale: Float,
    @SerializedName("trans_x")
    val transX: Float,
    @SerializedName("trans_y")
    val transY: Float,
    @SerializedName("extra")
    val extra : String? = null,
    @SerializedName("source")
    var source : Int = CanvasInfo.SOURCE_FROM_ORIGIN
) : Parcelable {

    /**
     * Any source other than SOURCE_FROM_ORIGIN counts here, so both SOURCE_FROM_CANVAS and an
     * unknown value return true.
     */
    fun isFromCanvas(): Boolean {
        return source != SOURCE_FROM_ORIGIN
    }

    companion object {
        // 来自原图
        const val SOURCE_FROM_ORIGIN = 0
        const val SOURCE_FROM_CANVAS = 1

        @JvmField
        val CREATOR: Parcelable.Creator<CanvasInfo> = object : Parcelable.Creator<CanvasInfo> {
            override fun createFromParcel(parcel: Parcel): CanvasInfo {
                return CanvasInfo(parcel)
            }

            override fun newArray(size: Int): Array<CanvasInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, and extra may come back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readString(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(color)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeFloat(mediaScale)
        parcel.writeFloat(transX)
        parcel.writeFloat(transY)
        parcel.writeString(extra)
        parcel.writeInt(source)
    }

    override fun describeContents(): Int {
        return 0
    }

}
