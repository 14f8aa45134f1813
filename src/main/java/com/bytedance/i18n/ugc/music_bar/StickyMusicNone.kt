/*
 * A single sticky entry with no data of its own, parcelled as the marker int 1. The reader returns
 * this same object for any nonzero marker, so identity checks still work after parcelling.
 */
package com.bytedance.i18n.ugc.music_bar

import android.os.Parcel
import android.os.Parcelable

object StickyMusicNone : StickyItem() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<StickyMusicNone> = object : Parcelable.Creator<StickyMusicNone> {
        override fun createFromParcel(parcel: Parcel): StickyMusicNone? {
            // A zero marker yields null, which writeToParcel itself never writes.
            return if (parcel.readInt() != 0) {
                StickyMusicNone
            } else {
                null
            }
        }

        override fun newArray(size: Int): kotlin.Array<StickyMusicNone?> {
            return arrayOfNulls(size)
        }
    }
}
