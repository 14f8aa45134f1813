/*
 * Parameters for a compile request, passed as a Parcelable. writeToParcel writes each field in
 * declaration order and CREATOR reads them back in that same order, so a new field must be added
 * to both.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable

data class VEMakerServiceCompileParams(
    val stateId: Long?,
    val outFilePath: String = "",
    val hasWatermark: Boolean,
    val traceId: String,
    val forceCompile: Boolean = false,
    val isSave: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            // A nullable Long is written as a 1 flag and then the value, or as a 0 flag alone;
            // stateId 42 writes 1 and 42, while null writes only 0.
            stateId?.let { id ->
                it.writeInt(1)
                it.writeLong(id)
            } ?: it.writeInt(0)
            it.writeString(outFilePath)
            // Booleans are stored as ints, 1 for true and 0 for false; the reader treats any
            // non-zero value as true.
            it.writeInt(if (hasWatermark) 1 else 0)
            it.writeString(traceId)
            it.writeInt(if (forceCompile) 1 else 0)
            it.writeInt(if(isSave) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VEMakerServiceCompileParams> = object : Parcelable.Creator<VEMakerServiceCompileParams> {
            override fun createFromParcel(parcel: Parcel) = VEMakerServiceCompileParams(
                stateId = if (parcel.readInt() == 0) null else parcel.readLong(),
                outFilePath = parcel.readString()!!,
                hasWatermark = parcel.readInt() != 0,
                traceId = parcel.readString()!!,
                forceCompile = parcel.readInt() != 0,
                isSave = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<VEMakerServiceCompileParams>(size)
        }
    }
}
