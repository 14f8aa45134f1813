/*
 * Parcelable value that pairs a language string with a BuzzTopic, mapped by Gson to the "lang" and
 * "buzz_topic" keys. Equality and hash use both fields. writeToParcel and createFromParcel must
 * keep the same field order, lang first and buzzTopic second. Reading a null for either field from
 * a parcel throws through !!.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser.utils

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzTopic

class EffectTopic(
    @SerializedName(value = "lang")
    val lang: String,
    @SerializedName(value = "buzz_topic")
    val buzzTopic: BuzzTopic
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EffectTopic) return false

        if (lang != other.lang) return false
        if (buzzTopic != other.buzzTopic) return false
        return true
    }

    override fun hashCode(): Int {
        var result = lang.hashCode()
        // Uses the usual 31-multiplier combination so that equal objects, as defined by equals
        // above, always produce the same hash.
        result = 31 * result + buzzTopic.hashCode()
        return result
    }

    override fun toString(): String {
        return "EffectTopic(lang=$lang, buzzTopic=$buzzTopic)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lang)
        parcel.writeParcelable(buzzTopic, flags)
    }

    companion object CREATOR : Parcelable.Creator<EffectTopic> {
        override fun createFromParcel(parcel: Parcel): EffectTopic = EffectTopic(
                lang = parcel.readString()!!,
                buzzTopic = parcel.readParcelable<BuzzTopic>(EffectTopic::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<EffectTopic?> = arrayOfNulls(size)
    }
}
