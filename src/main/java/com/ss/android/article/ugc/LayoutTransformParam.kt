/*
 * Holds the corrected layout parameters: canvas color and size as ints, then the media scale and
 * two translation fractions as floats. It serializes by Gson and by Parcel. LayoutEditResult
 * stores it behind a presence flag and reads it back through CREATOR.
 */
package com.ss.android.article.ugc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *
 * 布局编辑矫正后的参数
 */
data class LayoutTransformParam (
    @SerializedName("color")
    val color: Int,                     // 画布颜色
    @SerializedName("canvas_width")
    val canvasWidth: Int,               // 画布尺寸
    @SerializedName("canvas_height")
    val canvasHeight: Int,              // 画布尺寸
    @SerializedName("media_scale")
    val mediaScale: Float,              // 元素缩放倍数
    @SerializedName("trans_x")
    val transX: Float,                  // 元素位移系数x（像素位移/画布本身宽度 最大为1， 左上角为原点）
    @SerializedName("trans_y")
    val transY: Float                   // 元素位移系数y（像素位移/画布本身高度 最大为1， 左上角为原点）
) : Parcelable {

    /**
     * Calls readInt three times, then readFloat three times, mirroring writeToParcel. Reading a
     * float slot with readInt would reinterpret its bits rather than fail, so the order on both
     * sides must stay in step.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat()
    ) {
    }

    /**
     * The flags argument is ignored because nothing written here is a file descriptor or nested
     * Parcelable; describeContents returns 0 for the same reason.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(color)
        parcel.writeInt(canvasWidth)
        parcel.writeInt(canvasHeight)
        parcel.writeFloat(mediaScale)
        parcel.writeFloat(transX)
        parcel.writeFloat(transY)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LayoutTransformParam> {
        override fun createFromParcel(parcel: Parcel): LayoutTransformParam {
            return LayoutTransformParam(parcel)
        }

        override fun newArray(size: Int): Array<LayoutTransformParam?> {
            return arrayOfNulls(size)
        }
    }
}
