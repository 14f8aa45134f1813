/*
 * Holds a style number, title, rich content, string map and link, filled by Gson and passed
 * through a Parcel. writeToParcel and the parcel constructor share one field order, with a
 * presence int before each nullable field that is not a String. The rich content is nested through
 * RichSpan's own parcel methods, so its format must stay in step with that class. The style
 * constants name hatType values, and isLongTimeOrUgcStyle tests two of them.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

@SuppressWarnings("MagicNumber")
data class Hat(
    @SerializedName("hat_type")
    var hatType: Int? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("rich_content")
    var richContents: RichSpan? = null,
    @SerializedName("extra")
    var extra: MutableMap<String, String>? = null,
    @SerializedName("link")
    var link: String? = null,
    var topicRank: Int = 0
) : Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) RichSpan.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) {
            // entry count, then key/value pairs in order
            val size = parcel.readInt()
            // A LinkedHashMap keeps the pairs in the order they were written, and size only
            // presizes it.
            val map = LinkedHashMap<String?, String?>(size)
            repeat(size) { map[parcel.readString()] = parcel.readString() }
            @Suppress("UNCHECKED_CAST")
            map as MutableMap<String, String>
        } else null,
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (hatType != null) {
            dest.writeInt(1)
            dest.writeInt(hatType!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(title)
        if (richContents != null) {
            dest.writeInt(1)
            richContents!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (extra != null) {
            dest.writeInt(1)
            // The entry count goes before the pairs so the reader knows how many key/value reads
            // to make; an empty map writes 1 and then 0.
            dest.writeInt(extra!!.size)
            extra!!.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeString(value)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(link)
        dest.writeInt(topicRank)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True for hatType 4 or 5; a null hatType matches neither and gives false.
     */
    fun isLongTimeOrUgcStyle() = (hatType == STYLE_LONG_TIME_AND_TRENDS_TOPIC) || (hatType == STYLE_UGC_FOR_TOPIC)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Hat> {
            override fun createFromParcel(parcel: Parcel): Hat {
                return Hat(parcel)
            }

            override fun newArray(size: Int): Array<Hat?> {
                return arrayOfNulls(size)
            }
        }

        const val STYLE_DESC = 0

        const val STYLE_DEFAULT = 1

        const val STYLE_STAR_LAND = 2

        const val STYLE_SUPER_GROUP = 3

        const val STYLE_LONG_TIME_AND_TRENDS_TOPIC = 4

        const val STYLE_UGC_FOR_TOPIC = 5

        const val STYPE_TOPIC_PARTY = 6

        const val STYLE_TOPIC_TOP = 7

        const val STYLE_TOPIC_RANK = 8
    }
}
