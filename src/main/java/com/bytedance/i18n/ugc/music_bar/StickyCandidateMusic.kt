/*
 * Wraps one candidate BuzzMusic as a sticky item and parcels it as just that music. The music is
 * never null when written, so the reader asserts it non-null.
 */
package com.bytedance.i18n.ugc.music_bar

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzMusic

class StickyCandidateMusic(val music: BuzzMusic) : StickyItem() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(music, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickyCandidateMusic> = object : Parcelable.Creator<StickyCandidateMusic> {
            override fun createFromParcel(parcel: Parcel): StickyCandidateMusic? {
                val music = parcel.readParcelable<BuzzMusic>(StickyCandidateMusic::class.java.classLoader)
                // The assertion can fail only for a parcel that writeToParcel did not produce.
                return StickyCandidateMusic(music!!)
            }

            override fun newArray(size: Int): kotlin.Array<StickyCandidateMusic?> {
                return arrayOfNulls(size)
            }
        }
    }


}
