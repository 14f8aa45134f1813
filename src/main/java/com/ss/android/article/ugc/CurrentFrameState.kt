/*
 * Holds one editing frame's two aspect ratios and four crop-edge fractions as six floats. It
 * serializes to JSON under the Gson names and to a Parcel. LayoutEditResult writes and reads it
 * inline with no presence flag, so in a Parcel it takes up exactly six floats in declaration
 * order.
 */
package com.ss.android.article.ugc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *
 * 当前编辑的画面状态
 */
data class CurrentFrameState(
    @SerializedName("frame_wh_scale")
    var frameWHScale: Float,                   // 容器长宽比
    @SerializedName("image_wh_scale")
    var imageWHScale: Float,                   // 素材长宽比
    @SerializedName("left_image_scale")
    val leftImageScale: Float,                  // 裁剪左边边缘距离屏幕素材左边距离占素材宽度的比例
    @SerializedName("right_image_scale")
    val rightImageScale: Float,                 // 裁剪素材右边边缘距离屏幕素材左边距离占素材宽度的比例
    @SerializedName("top_image_scale")
    val topImageScale: Float,                   // 裁剪素材上方边缘距离屏幕素材上方距离占素材高度的比例
    @SerializedName("bottom_image_scale")
    val bottomImageScale: Float                 // 裁剪素材下方边缘距离屏幕素材上方距离占素材高度的比例
) : Parcelable {
    /**
     * Reads the floats in the same order writeToParcel writes them. A Parcel carries no field
     * names, so swapping two lines on one side silently swaps the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(frameWHScale)
        parcel.writeFloat(imageWHScale)
        parcel.writeFloat(leftImageScale)
        parcel.writeFloat(rightImageScale)
        parcel.writeFloat(topImageScale)
        parcel.writeFloat(bottomImageScale)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CurrentFrameState> {
        override fun createFromParcel(parcel: Parcel): CurrentFrameState {
            return CurrentFrameState(parcel)
        }

        override fun newArray(size: Int): Array<CurrentFrameState?> {
            return arrayOfNulls(size)
        }
    }

}
