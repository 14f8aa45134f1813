/*
 * Carries a challenge detail's type, id and click source as a Parcelable, with equality, hashing
 * and string form covering all three fields. writeToParcel and createParams must keep the same
 * order of string, long and string, because reading in another order would assign fields wrongly.
 */
package com.bytedance.i18n.business.ugc.challenge.entity

import android.os.Parcel
import android.os.Parcelable

class UgcChallengeDetailParams(
    var detailType: String,
    var detailId: Long,
    val clickBy: String = ""
): Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UgcChallengeDetailParams) return false

        if (detailType != other.detailType) return false
        if (detailId != other.detailId) return false
        if (clickBy != other.clickBy) return false

        return true
    }

    override fun hashCode(): Int =
        31 * 31 * detailType.hashCode() + 31 * detailId.hashCode() + clickBy.hashCode()

    override fun toString() =
        "UgcChallengeDetailParams(detailType=$detailType, detailId=$detailId, clickBy=$clickBy)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(detailType)
        parcel.writeLong(detailId)
        parcel.writeString(clickBy)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UgcChallengeDetailParams> {
            override fun createFromParcel(parcel: Parcel) = createParams(parcel)
            override fun newArray(size: Int) = createParamsArray(size)

            fun createParams(parcel: Parcel) = UgcChallengeDetailParams(
                detailType = parcel.readString()!!,
                detailId = parcel.readLong(),
                clickBy = parcel.readString()!!
            )

            fun createParamsArray(size: Int) = arrayOfNulls<UgcChallengeDetailParams>(size)
        }
    }
}
