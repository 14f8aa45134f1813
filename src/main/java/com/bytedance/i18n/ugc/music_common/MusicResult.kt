/*
 * Carries an optional chosen track and where it came from, and can be passed through a Parcel;
 * equality and hashing use both fields.
 */
package com.bytedance.i18n.ugc.music_common

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzMusic

class MusicResult(val music: BuzzMusic? = null, val origin: MusicOrigin? = null) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?) = this === other || (other is MusicResult && music == other.music && origin == other.origin)

    override fun hashCode() = 0.let { result ->
        result * 31 + (music?.hashCode() ?: 0)
    }.let { result ->
        result * 31 + (origin?.hashCode() ?: 0)
    }

    override fun toString() = "musicId=${music?.id ?: "null"}, title=${music?.title ?: "null"}, from=$origin"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(music, flags)
        // A 1/0 flag comes before the origin name so that a null origin can be told apart;
        // createFromParcel reads the same fields in the same order.
        if (origin != null) {
            parcel.writeInt(1)
            parcel.writeString(origin.name)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<MusicResult> {
        override fun createFromParcel(parcel: Parcel) = MusicResult(
            parcel.readParcelable(MusicResult::class.java.classLoader),
            if (parcel.readInt() != 0) {
                // The stored enum name is turned back into MusicOrigin; a set flag means a
                // non-null name was written.
                MusicOrigin.valueOf(parcel.readString()!!)
            } else {
                null
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<MusicResult?>(size)
    }
}
