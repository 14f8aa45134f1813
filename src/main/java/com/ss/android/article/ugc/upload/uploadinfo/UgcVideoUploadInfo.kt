/*
 * Carries a video upload's path, size, cover frame timestamp and cover data, plus an optional
 * state id and duration, across a Parcel. writeToParcel and VideoUploadInfoCreator mirror each
 * other field by field. This includes the int flag written before each nullable number, so any
 * change must be made in both places.
 */
package com.ss.android.article.ugc.upload.uploadinfo

import android.os.Parcel
import android.os.Parcelable

data class UgcVideoUploadInfo(
    var videoPath: String,
    var videoWidth: Int,
    var videoHeight: Int,
    val coverTimeStamp: Long,
    var coverPath: String?,
    var videoId: String?,
    var coverUrl: String?,
    var coverUri: String?,
    var stateId: Long?,
    var durationInSec: Int?
) : Parcelable,
    UgcUploadInfo {

    companion object {
        @JvmField
        val CREATOR = VideoUploadInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoPath)
        parcel.writeInt(videoWidth)
        parcel.writeInt(videoHeight)
        parcel.writeLong(coverTimeStamp)
        parcel.writeString(coverPath)
        parcel.writeString(videoId)
        parcel.writeString(coverUrl)
        parcel.writeString(coverUri)
        // writeLong can't take null, so a 1 or 0 flag goes first: a stateId of 42 writes 1 then
        // 42L, and null writes only 0.
        if (stateId != null) {
            parcel.writeInt(1)
            // The !! is needed because stateId is a mutable property, which Kotlin won't
            // smart-cast after the null check.
            parcel.writeLong(stateId!!)
        } else {
            parcel.writeInt(0)
        }
        // The duration uses the same flag scheme, with the value written and read as an Int.
        if (durationInSec != null) {
            parcel.writeInt(1)
            parcel.writeInt(durationInSec!!)
        } else {
            parcel.writeInt(0)
        }
    }

    class VideoUploadInfoCreator : Parcelable.Creator<UgcVideoUploadInfo> {
        override fun createFromParcel(parcel: Parcel): UgcVideoUploadInfo {
            // Reads fields in write order, where any nonzero flag means the number follows. The !!
            // on videoPath relies on it being non-null when written.
            return UgcVideoUploadInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<UgcVideoUploadInfo?> {
            return arrayOfNulls(size)
        }
    }
}
