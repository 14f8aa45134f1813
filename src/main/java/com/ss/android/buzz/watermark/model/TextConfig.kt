/*
 * Gson-mapped text list and pattern id that can also travel through a Parcel. writeToParcel and
 * TextConfigCreator must keep the same field order: the string list first, then a presence flag
 * for patternId, followed by its value only when the flag is set.
 */
package com.ss.android.buzz.watermark.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TextConfig(
    @SerializedName("text_list")
    var textList: List<String>? = null,
    @SerializedName("pattern_id")
    var patternId: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextConfig> = TextConfigCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(textList)
        // The property is copied to a local so the null check smart-casts the mutable var to Int.
        val patternId = this.patternId
        if (patternId != null) {
            parcel.writeInt(1)
            parcel.writeInt(patternId)
        } else {
            parcel.writeInt(0)
        }
    }

    class TextConfigCreator : Parcelable.Creator<TextConfig> {
        override fun createFromParcel(source: Parcel): TextConfig {
            return with(source) {
                val textList = this.createStringArrayList()
                // The flag is read first; a 0 flag yields null without consuming a further int.
                val patternId = if (this.readInt() != 0) this.readInt() else null
                TextConfig(textList, patternId)
            }
        }

        override fun newArray(size: Int): Array<TextConfig?> {
            return arrayOfNulls(size)
        }
    }
}
