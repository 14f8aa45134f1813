/*
 * Parcelable city record whose name and geoname id also map to JSON keys through Gson, while the
 * checked flag has no serialized name.
 */
package com.ss.android.buzz.switchaccount

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class City(
    @SerializedName("asci_name") var cityName: String = "",
    @SerializedName("geoname_id") var geoNameId: String = "",
    var isChecked: Boolean = false
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(cityName)
      writeString(geoNameId)
      // The flag is written as 1 or 0. createFromParcel reads the fields in this same order and
      // treats any nonzero int as true.
      writeInt((if (isChecked) 1 else 0))
    }
  }

  companion object CREATOR : Parcelable.Creator<City> {
    override fun createFromParcel(parcel: Parcel): City {
      return City(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
    }

    override fun newArray(size: Int): Array<City?> {
      return arrayOfNulls(size)
    }
  }
}
