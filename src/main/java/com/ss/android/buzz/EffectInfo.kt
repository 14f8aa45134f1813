/*
 * Holds one effect entry, filled by Gson from the JSON keys in its annotations, and passes it
 * between Android components as a Parcelable. The parcel constructor reads the fields in exactly
 * the order writeToParcel writes them, so the two must change together.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EffectInfo(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("used_count")
    var usedCount: Long? = 0,
    @SerializedName("category")
    var category: String? = null,

    //special:  cover_url可能为空
    @SerializedName("cover_url")
    var cover_url: String? = null,
    @SerializedName("extra")
    var extra: String? = null
) : Parcelable {

    /**
     * True only when both id and cover_url are non-null and non-empty; for example, an id with a
     * null cover gives false.
     */
    fun hasIdAndCover(): Boolean {
        return !id.isNullOrEmpty() && !cover_url.isNullOrEmpty()
    }

    /**
     * A non-empty category wins; otherwise name is returned, or an empty string when name is also
     * null.
     */
    fun getCategoryOrName(): String {
        return when {
            category.isNullOrEmpty() -> name ?: ""
            else -> category!!
        }
    }

    /**
     * usedCount is preceded by an int flag: 0 means null and no long follows, and any other value
     * means a long follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (usedCount != null) {
            parcel.writeInt(1)
            parcel.writeLong(usedCount!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(category)
        parcel.writeString(cover_url)
        parcel.writeString(extra)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EffectInfo> {
            override fun createFromParcel(parcel: Parcel): EffectInfo {
                return EffectInfo(parcel)
            }

            override fun newArray(size: Int): Array<EffectInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
