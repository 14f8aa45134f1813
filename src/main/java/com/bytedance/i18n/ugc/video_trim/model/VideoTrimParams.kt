/*
 * Carries a trim request across Android Parcels: the source path, frame size, original duration,
 * optional clip bounds and progress interval. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order. Each nullable clip time is written behind an Int flag, so
 * null survives the round trip.
 */
package com.bytedance.i18n.ugc.video_trim.model

import android.os.Parcel
import android.os.Parcelable

data class VideoTrimParams(
    val videoPath: String,
    val width: Int,
    val height: Int,
    val originDuration: Long,            // 原视频总时长
    val clipStartTime: Long?,            // 裁剪开始时间
    val clipEndTime: Long?,              // 裁剪结束时间
    val progressUpdateInterval: Long     // 进度更新间隔
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoPath)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(originDuration)

        // A Long slot cannot hold null, so the flag (1 present, 0 absent) tells the reader whether
        // a Long follows.
        parcel.writeInt(if (clipStartTime != null) 1 else 0)
        if (clipStartTime != null) {
            parcel.writeLong(clipStartTime)
        }

        parcel.writeInt(if (clipEndTime != null) 1 else 0)
        if (clipEndTime != null) {
            parcel.writeLong(clipEndTime)
        }

        parcel.writeLong(progressUpdateInterval)
    }

    companion object CREATOR : Parcelable.Creator<VideoTrimParams> {
        override fun createFromParcel(parcel: Parcel): VideoTrimParams {
            return VideoTrimParams(
                videoPath = parcel.readString()!!,
                width = parcel.readInt(),
                height = parcel.readInt(),
                originDuration = parcel.readLong(),
                clipStartTime = if (parcel.readInt() != 0) parcel.readLong() else null,
                clipEndTime = if (parcel.readInt() != 0) parcel.readLong() else null,
                progressUpdateInterval = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<VideoTrimParams?> {
            return arrayOfNulls(size)
        }
    }
}
