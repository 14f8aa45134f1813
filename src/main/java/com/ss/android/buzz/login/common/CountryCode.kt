package com.ss.android.buzz.login.common

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder

class CountryCode(val num: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(num)
    }

    /**
     * Reads the single int that writeToParcel writes, so the two must stay in step.
     */
    constructor(parcel: Parcel) : this(parcel.readInt())

    /**
     * Equality and hash use only num, so two instances with the same number match as map keys.
     */
    override fun equals(other: Any?) = this === other || other is CountryCode && num == other.num

    override fun hashCode(): Int = num

    /**
     * For example, 62 prints as "+62".
     */
    override fun toString() = "+$num"

    companion object CREATOR : Parcelable.Creator<CountryCode> {
        val indonesiaCountryCode: CountryCode = CountryCode(62)

        val chinaCountryCode: CountryCode = CountryCode(86)

        val regionCodes = mapOf("ID" to 62, "CN" to 86, "VN" to 84, "BR" to 55, "IN" to 91)

        /** The code of a region, such as "ID"; the unknown code for a region not listed. */
        fun fromRegion(region: String?): CountryCode =
            regionCodes[region?.uppercase()]?.let { CountryCode(it) } ?: unknownCode()

        fun defaultCode(): CountryCode = indonesiaCountryCode

        fun unknownCode(): CountryCode = CountryCode(0)

        /** The code that debug builds may switch to. */
        fun debugCode(): CountryCode = chinaCountryCode

        fun vnCode(): CountryCode = CountryCode(84)

        /** The code of the region that the user is in (RegionHelper): China's there, else Indonesia's. */
        fun current(): CountryCode =
            if (RegionHelper.getRegion(AppContextHolder.getInstance().getContext()) == "CN") chinaCountryCode else indonesiaCountryCode

        override fun createFromParcel(parcel: Parcel) = CountryCode(parcel)

        override fun newArray(size: Int) = arrayOfNulls<CountryCode?>(size)
    }
}
