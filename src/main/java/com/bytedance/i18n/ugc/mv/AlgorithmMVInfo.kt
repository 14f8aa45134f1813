/*
 * Holds one algorithm entry of a template, mapped from JSON by Gson via the serialized names and
 * parcelled as three strings in a fixed order.
 */
package com.bytedance.i18n.ugc.mv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AlgorithmMVInfo(
    @SerializedName("algorithm_name")
    val algorithmName: String,
    @SerializedName("result_out_type")
    val itemType: AlgorithmOutType,
    @SerializedName("config")
    val configJson: String?
) : Parcelable {
    /**
     * Reads in writeToParcel's order; the type is stored by constant name, so an unknown name
     * makes valueOf throw, and a null name or type string fails the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!.let { AlgorithmOutType.valueOf(it) },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(algorithmName)
        parcel.writeString(itemType.name)
        parcel.writeString(configJson)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlgorithmMVInfo> {
        override fun createFromParcel(parcel: Parcel): AlgorithmMVInfo {
            return AlgorithmMVInfo(parcel)
        }

        override fun newArray(size: Int): Array<AlgorithmMVInfo?> {
            return arrayOfNulls(size)
        }
    }
}
