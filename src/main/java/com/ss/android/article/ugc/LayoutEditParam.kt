/*
 * Bundles the media size, thumbnail path, container size and an optional earlier LayoutEditResult,
 * and is sent only as a Parcel. The nullable result is written as an int flag: 1 followed by its
 * fields, or 0 alone. The Parcel constructor reads that flag before deciding whether to read the
 * nested object.
 */
package com.ss.android.article.ugc

import android.os.Parcel
import android.os.Parcelable

/**
 *
 * 布局编辑参数封装
 */
data class LayoutEditParam(
    val mediaWidth: Int,                    // 素材宽度
    val mediaHeight: Int,                   // 素材高度
    val thumbnailPath: String,              // 素材封面
    val surfaceViewWidth: Int,              // 容器宽度
    val surfaceViewHeight: Int,             // 容器高度
    val layoutEditResult: LayoutEditResult? // 当前布局编辑结果
) : Parcelable {
    /**
     * The !! throws if the string read back is null; writeToParcel always writes the non-null
     * thumbnailPath.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { if (it != 0) LayoutEditResult.CREATOR.createFromParcel(parcel) else null }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mediaWidth)
        parcel.writeInt(mediaHeight)
        parcel.writeString(thumbnailPath)
        parcel.writeInt(surfaceViewWidth)
        parcel.writeInt(surfaceViewHeight)
        // The nested fields are written inline into this same Parcel, straight after the flag.
        layoutEditResult?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LayoutEditParam> {
        override fun createFromParcel(parcel: Parcel): LayoutEditParam {
            return LayoutEditParam(parcel)
        }

        override fun newArray(size: Int): Array<LayoutEditParam?> {
            return arrayOfNulls(size)
        }
    }

}
