/*
 * Carries an intent key and a key across Android parcels, writing both strings in declaration
 * order and reading them back in that order through the companion CREATOR.
 */
package com.bytedance.i18n.business.topic.framework.model

import android.os.Parcel
import android.os.Parcelable

data class NetworkQueryParams(val intentKey: String, val key: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(intentKey)
            writeString(key)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NetworkQueryParams> {
        override fun createFromParcel(parcel: Parcel): NetworkQueryParams {
            // Reads must follow the write order in writeToParcel; a null string in the parcel
            // throws here.
            return NetworkQueryParams(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NetworkQueryParams?> {
            return arrayOfNulls(size)
        }
    }
}
