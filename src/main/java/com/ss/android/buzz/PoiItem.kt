/*
 * Carries a place entry (id, name, address, optional image and coordinates) through a Parcel in a
 * fixed field order. It defines no equals or hashCode, so two instances compare by reference.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PoiItem(
    @SerializedName("poi_id")
    var poiId: String = "",

    @SerializedName("poi_name")
    var poiName: String = "",

    @SerializedName("address")
    var address: String = "",

    @SerializedName("avatar")
    var avatar: BzImage? = null,

    @SerializedName("latitude")
    var latitude: Float = 0f,

    @SerializedName("longitude")
    var longitude: Float = 0f
) : android.os.Parcelable {
    /**
     * A null string read back becomes "", so the non-null properties always hold a value. The
     * avatar is present only when its flag is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt().let {
            if (it != 0) BzImage.CREATOR.createFromParcel(parcel)
            else null
        } ,
        parcel.readFloat(),
        parcel.readFloat()
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(poiId)
        dest.writeString(poiName)
        dest.writeString(address)
        avatar?.let {
            dest.writeInt(1)
            // The image is written directly with its own writeToParcel rather than
            // writeParcelable, so no class name is stored and the reader calls BzImage.CREATOR to
            // match.
            it.writeToParcel(dest, 0)
        }?: dest.writeInt(0)

        dest.writeFloat(latitude)
        dest.writeFloat(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PoiItem> {
            override fun createFromParcel(parcel: Parcel): PoiItem = PoiItem(parcel)
            override fun newArray(size: Int): Array<PoiItem?> = arrayOfNulls(size)
        }
    }
}
