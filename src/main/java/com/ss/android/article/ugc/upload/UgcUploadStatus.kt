/*
 * Lists the states an upload task passes through and parcels a state by its constant name. Reading
 * uses valueOf, so the written name must match a constant or IllegalArgumentException is thrown.
 */
package com.ss.android.article.ugc.upload

import android.os.Parcel
import android.os.Parcelable

enum class UgcUploadStatus : Parcelable {
    WAITING, UPLOADING, STOPPED, FAILED, PUBLISHING, FINISHED, DELETED, PROCESSING;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UgcUploadStatus> {
        override fun createFromParcel(parcel: Parcel): UgcUploadStatus {
            return UgcUploadStatus.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UgcUploadStatus?> {
            return arrayOfNulls(size)
        }
    }
}
