/*
 * Wraps a JSONObject of event extras so it can pass through a Parcel as text. writeToParcel and
 * the creator go through the companion's writeExtras and parseFromParcel, which write the JSON
 * string and parse it back.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

/**
 * Simple wrapper of event extras
 */
class UgcEventExtras(val json: JSONObject) : Parcelable {

    /**
     * The no-argument form starts with an empty JSON object.
     */
    constructor() : this(JSONObject())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        UgcEventExtras.writeExtras(this, dest, flags)
    }

    override fun toString(): String {
        return json.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcEventExtras> = EventExtrasCreator()

        fun writeExtras(extras: UgcEventExtras, dest: Parcel, flags: Int) {
            dest.writeString(extras.json.toString())
        }

        fun parseFromParcel(parcel: Parcel): UgcEventExtras {
            // Parsing builds a new JSONObject from the text, and malformed text makes this
            // constructor throw JSONException.
            return UgcEventExtras(JSONObject(parcel.readString()))
        }
    }

    class EventExtrasCreator : Parcelable.Creator<UgcEventExtras> {
        override fun createFromParcel(source: Parcel): UgcEventExtras {
            return parseFromParcel(source)
        }

        override fun newArray(size: Int): Array<UgcEventExtras?> {
            return arrayOfNulls(size)
        }

    }
}
