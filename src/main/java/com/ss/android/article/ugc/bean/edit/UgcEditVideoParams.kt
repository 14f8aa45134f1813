/*
 * Carries the music, effect list, state id and camera flag for video editing across a Parcel.
 * writeToParcel writes music, effect count, each effect, state id and camera flag in that order,
 * and CREATOR.createFromParcel reads them back in the same order, so the two must change together.
 */
package com.ss.android.article.ugc.bean.edit

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzMusic

data class UgcEditVideoParams(
    override val buzzMusic: BuzzMusic? = null,
    override val veEffects: List<UgcVEEffect>,
    override val veStateId: Long,
    val fromCamera: Boolean = false
) : Parcelable,
    IUgcEditParams {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(buzzMusic, flags)
        // The count tells the reader how many effects follow; an empty list writes 0 and reads
        // back as an empty list.
        parcel.writeInt(veEffects.size)
        veEffects.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeLong(veStateId)
        // Stored as an int: true writes 1, and the reader treats any non-zero value as true.
        parcel.writeInt(if (fromCamera) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UgcEditVideoParams> {
        override fun createFromParcel(parcel: Parcel): UgcEditVideoParams {
            return UgcEditVideoParams(
                parcel.readParcelable(UgcEditVideoParams::class.java.classLoader),
                mutableListOf<UgcVEEffect>().also { list ->
                    repeat(parcel.readInt()) {
                        list.add(parcel.readParcelable(UgcEditVideoParams::class.java.classLoader)!!)
                    }
                },
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UgcEditVideoParams?> {
            return arrayOfNulls(size)
        }
    }
}
