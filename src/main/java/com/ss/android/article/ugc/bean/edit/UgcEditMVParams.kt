/*
 * Parcels the music, effects and saved editor state id of the MV editor. It uses the same layout
 * as UgcEditAutoMvParams, but has its own creator, so the two types come back as different
 * classes.
 */
package com.ss.android.article.ugc.bean.edit

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzMusic

/**
 * What the MV editor opens with and hands back: its music, effects and saved editor state.
 */
data class UgcEditMVParams(
    override val buzzMusic: BuzzMusic? = null,
    override val veEffects: List<UgcVEEffect> = listOf(),
    override val veStateId: Long = -1L
) : IUgcEditParams {

    override fun describeContents(): Int = 0

    /**
     * The fields are written as music, then effects, then state id. The reads in createFromParcel
     * follow this exact order, so reordering one side breaks the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(buzzMusic, flags)
        parcel.writeTypedList(veEffects)
        parcel.writeLong(veStateId)
    }

    companion object CREATOR : Parcelable.Creator<UgcEditMVParams> {
        override fun createFromParcel(parcel: Parcel): UgcEditMVParams {
            // orEmpty maps a null effects list to an empty one. veStateId comes back as whatever
            // was written, including the default of -1.
            return UgcEditMVParams(
                parcel.readParcelable(UgcEditMVParams::class.java.classLoader),
                parcel.createTypedArrayList(UgcVEEffect.CREATOR).orEmpty(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<UgcEditMVParams?> = arrayOfNulls(size)
    }
}
