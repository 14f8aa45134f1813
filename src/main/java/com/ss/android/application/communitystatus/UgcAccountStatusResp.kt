/*
 * Holds an account-status response whose fields map to the JSON names given by SerializedName, and
 * moves it across Parcels. writeToParcel writes message, then a 1 or 0 presence flag for each
 * nullable number, followed by the value when present. ParcelCreator reads in the same order, so
 * reordering either side shifts every later field.
 */
package com.ss.android.application.communitystatus

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A Parcel with a 0 flag restores null, not these defaults.
 */
class UgcAccountStatusResp(
        @SerializedName("message")
        val message: String? = "",
        @SerializedName("status")
        val status: Int? = 0,
        @SerializedName("limit_date")
        val limitDate: Long? = -1,
        @SerializedName("limit_count_max")
        val limitCountMax: Int? = 3,
        @SerializedName("limit_count_remaining")
        val limitCountRemaining: Int? = -1
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so message needs no presence flag.
        parcel.writeString(message)
        status?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        limitDate?.let {
            parcel.writeInt(1)
            // limitDate is a Long, so it is written with writeLong and must be read back with
            // readLong.
            parcel.writeLong(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        limitCountMax?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        limitCountRemaining?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<UgcAccountStatusResp> {
        override fun createFromParcel(parcel: Parcel): UgcAccountStatusResp {
            return UgcAccountStatusResp(
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<UgcAccountStatusResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
