/*
 * Parcelable holder for preview settings: writeToParcel writes the five fields in a fixed order
 * and ParamsCreator reads them back in exactly that order, so both lists must change together.
 */
package com.ss.android.article.ugc.ve

import android.os.Parcel
import android.os.Parcelable

import com.ss.android.article.ugc.upload.service.MediaItem

data class VePreviewParams(
    val traceId: String,
    val previewType: VePreviewType,
    val enableDelete: Boolean,
    val veStateId: Long,
    val mediaItem: MediaItem
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VePreviewParams> = ParamsCreator()
    }

    class ParamsCreator : Parcelable.Creator<VePreviewParams> {
        override fun createFromParcel(source: Parcel): VePreviewParams {
            // Reading throws if a string is null or the enum name is unknown to VePreviewType,
            // since valueOf throws and the !! assertions reject null.
            return VePreviewParams(
                source.readString()!!,
                VePreviewType.valueOf(source.readString()!!),
                source.readInt() != 0,
                source.readLong(),
                source.readParcelable<MediaItem>(VePreviewParams::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<VePreviewParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(traceId)
        dest.writeString(previewType.name)
        // Booleans are written as 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (enableDelete) 1 else 0)
        dest.writeLong(veStateId)
        dest.writeParcelable(mediaItem, flags)
    }
}
