/*
 * Holds the final layout-edit output: background color, chosen layout position, the frame state
 * and an optional transform param, serializable by Gson and by Parcel. The non-null frame state is
 * written inline without a flag. The transformParam field is mutable and defaults to null, so it
 * gets a 1/0 int flag ahead of its fields.
 */
package com.ss.android.article.ugc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *
 * 布局编辑完成后的结果
 */
data class LayoutEditResult(
    @SerializedName("color")
    val color: Int,                             // 画布的背景色
    @SerializedName("position")
    val position: Int,                          // 创作者选中的布局
    @SerializedName("current_frame_state")
    val currentFrameState: CurrentFrameState,   // 当前布局编辑状态
    @SerializedName("transform_param")
    var transformParam: LayoutTransformParam? = null          // 编辑结果
) : Parcelable {
    /**
     * CurrentFrameState.CREATOR consumes exactly its six floats, which leaves the Parcel
     * positioned on the transformParam flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        CurrentFrameState.CREATOR.createFromParcel(parcel),
        parcel.readInt().let { if (it != 0) LayoutTransformParam.CREATOR.createFromParcel(parcel) else null }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(color)
        parcel.writeInt(position)
        currentFrameState.writeToParcel(parcel, 0)
        // A zero alone means null, and the constructor skips the nested read when it sees zero.
        transformParam?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LayoutEditResult> {
        override fun createFromParcel(parcel: Parcel): LayoutEditResult {
            return LayoutEditResult(parcel)
        }

        override fun newArray(size: Int): Array<LayoutEditResult?> {
            return arrayOfNulls(size)
        }
    }
}
