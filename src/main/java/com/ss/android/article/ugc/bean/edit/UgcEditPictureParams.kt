/*
 * Parcels the pictures that the image editor opens, together with the shared edit fields and an
 * isOriginal flag. writeToParcel and createFromParcel keep the same five-field order: pictures,
 * music, effects, state id, flag.
 */
package com.ss.android.article.ugc.bean.edit

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BuzzMusic

/**
 * The pictures that the image editor opens, with their music, effects, saved editor state and
 * whether the originals are kept.
 */
data class UgcEditPictureParams(
    val pictures: List<MediaItem>,
    override val buzzMusic: BuzzMusic? = null,
    override val veEffects: List<UgcVEEffect> = listOf(),
    override val veStateId: Long = -1L,
    val isOriginal: Boolean = false
) : IUgcEditParams {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(pictures)
        parcel.writeParcelable(buzzMusic, flags)
        parcel.writeTypedList(veEffects)
        parcel.writeLong(veStateId)
        // The flag travels as an Int, 1 for true and 0 for false. Reading treats any nonzero value
        // as true.
        parcel.writeInt(if (isOriginal) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<UgcEditPictureParams> {
        override fun createFromParcel(parcel: Parcel): UgcEditPictureParams {
            return UgcEditPictureParams(
                parcel.createTypedArrayList(MediaItem.CREATOR).orEmpty(),
                parcel.readParcelable(UgcEditPictureParams::class.java.classLoader),
                parcel.createTypedArrayList(UgcVEEffect.CREATOR).orEmpty(),
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UgcEditPictureParams?> = arrayOfNulls(size)
    }
}
