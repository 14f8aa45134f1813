/*
 * Parcels a sticky BuzzMusic with an optional Int tagString. It writes the music, then a presence
 * flag, then the value only when one is present.
 */
package com.bytedance.i18n.ugc.music_bar

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzMusic

class StickyMusic(val music: BuzzMusic, val tagString: Int? = null) : StickyItem() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(music, flags)
        // For tagString 5 this writes music, 1, 5; for null it writes music, 0 and no value.
        parcel.writeInt(if (tagString != null) {
            1
        } else {
            0
        })
        tagString?.let {
            parcel.writeInt(it)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickyMusic> = object : Parcelable.Creator<StickyMusic> {
            override fun createFromParcel(parcel: Parcel): StickyMusic? {
                val music = parcel.readParcelable<BuzzMusic>(StickyMusic::class.java.classLoader)
                // The flag decides whether a second int is read, which keeps the reader in step
                // with writeToParcel.
                val tagString = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                }
                return StickyMusic(music!!, tagString)
            }

            override fun newArray(size: Int): kotlin.Array<StickyMusic?> {
                return arrayOfNulls(size)
            }
        }
    }
}
