/*
 * A search-bar word with an optional numeric id and text, carried between components as a
 * Parcelable whose write and read order must match.
 */
package com.ss.android.buzz.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BuzzSearchBarWord(
    @SerializedName("id")
    var id: Long? = null,

    @SerializedName("text")
    var text: String? = null
) : Parcelable {
    /** The word's text, as the search bar and its hints read it. */
    val word: String? get() = text

    override fun describeContents() = 0

    /**
     * A null id is written as a 0 flag alone, and a present id as a 1 flag followed by the long,
     * so the reader can restore null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let { parcel.run {
            writeInt(1)
            writeLong(it)
        } } ?: let { parcel.writeInt(0) }
        parcel.writeString(text)
    }

    companion object {
        @JvmField @SuppressWarnings(
            "unused"
        ) val CREATOR: Parcelable.Creator<BuzzSearchBarWord> = object : Parcelable.Creator<BuzzSearchBarWord> {
            // This reads the flag first, then the long only if the flag is non-zero, then the
            // text, mirroring writeToParcel.
            override fun createFromParcel(parcel: Parcel): BuzzSearchBarWord {
                return BuzzSearchBarWord(
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<BuzzSearchBarWord?> {
                return arrayOfNulls(size)
            }
        }
    }
}
