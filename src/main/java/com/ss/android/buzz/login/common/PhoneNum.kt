/*
 * Parcels a phone number as its country code followed by its digits, and compares numbers by both
 * fields.
 */
package com.ss.android.buzz.login.common

import android.os.Parcel
import android.os.Parcelable

/**
 * A phone number with its country code; prints as "+62-812345" (see [CountryCode.toString]).
 */
class PhoneNum(val countryCode: CountryCode, val number: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written in the order the parcel constructor reads: country code, then number.
        parcel.writeParcelable(countryCode, flags)
        parcel.writeString(number)
    }

    /**
     * A missing country code throws on the !!, while a missing number reads as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<CountryCode>(CountryCode::class.java.classLoader)!!,
        parcel.readString() ?: ""
    )

    override fun equals(other: Any?) =
        this === other || other is PhoneNum && countryCode == other.countryCode && number == other.number

    override fun hashCode(): Int = 31 * countryCode.hashCode() + number.hashCode()

    override fun toString() = "$countryCode-$number"

    /**
     * Named CREATOR so that Android finds it as the Parcelable creator of this class.
     */
    companion object CREATOR : Parcelable.Creator<PhoneNum> {
        /** No number yet, under the default country code. */
        val defaultPhoneNum: PhoneNum get() = PhoneNum(CountryCode.defaultCode(), "")

        override fun createFromParcel(parcel: Parcel) = PhoneNum(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PhoneNum?>(size)
    }
}
