/*
 * Carries a non-null list of media items and optional background music for picture editing through
 * a Parcel.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable

import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BuzzMusic

data class UgcPicturesEditParams(
        val mediaItems: List<MediaItem>,
        override val buzzMusic: BuzzMusic?) : Parcelable, IUgcMusicParams, IUgcProcedureParams {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The list cannot be null here, so no presence flag is written: just the size, then each
        // item bare, then the music as a Parcelable.
        parcel.writeInt(mediaItems.size)
        mediaItems.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeParcelable(buzzMusic, flags)
    }

    companion object {

        @JvmField
        val CREATOR = UgcPicturesEditParamsCreator()
    }

    class UgcPicturesEditParamsCreator : Parcelable.Creator<UgcPicturesEditParams> {
        override fun createFromParcel(parcel: Parcel): UgcPicturesEditParams {
            // A size of zero reads no elements and yields an empty list; the music is read only
            // after all items are consumed.
            val mediaItemsSize = parcel.readInt()
            return UgcPicturesEditParams(
                    ArrayList<MediaItem>(mediaItemsSize).apply { repeat(mediaItemsSize) { this.add(MediaItem.CREATOR.createFromParcel(parcel)) } },
                    parcel.readParcelable(UgcPicturesEditParams::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<UgcPicturesEditParams?> {
            return arrayOfNulls(size)
        }
    }
}
