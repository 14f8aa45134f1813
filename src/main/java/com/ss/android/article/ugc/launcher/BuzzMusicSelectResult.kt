/*
 * Wraps an optional BuzzMusic selection so it can cross Android component boundaries in a Parcel.
 * writeToParcel stores the single field, and the nested creator reads it back in the same order.
 */
package com.ss.android.article.ugc.launcher

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzMusic

data class BuzzMusicSelectResult(
    val data: BuzzMusic? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null data is written as a null marker, so reading it back yields null again.
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuzzMusicSelectResult> = SelectResultCreator()
    }

    class SelectResultCreator : Parcelable.Creator<BuzzMusicSelectResult> {
        override fun createFromParcel(parcel: Parcel): BuzzMusicSelectResult {
            return readFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<BuzzMusicSelectResult?> {
            return newSelectResultArray(size)
        }

        fun readFromParcel(parcel: Parcel): BuzzMusicSelectResult {
            // Uses this class's loader so the nested BuzzMusic class can be resolved.
            return BuzzMusicSelectResult(parcel.readParcelable(BuzzMusicSelectResult::class.java.classLoader))
        }

        fun newSelectResultArray(size: Int): Array<BuzzMusicSelectResult?> {
            return arrayOfNulls(size)
        }
    }
}
