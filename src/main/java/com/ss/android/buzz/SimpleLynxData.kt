/*
 * Holds four nullable strings (package id, card id, template URL and raw data), filled from JSON
 * by Gson and passed between Android components as a Parcelable. writeToParcel writes them in
 * declaration order, and CREATOR rebuilds the object by reading them back in that same order.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SimpleLynxData(@SerializedName("package_id") val packageId: String? = null,
                     @SerializedName("card_id") val cardId: String? = null,
                     @SerializedName("template_url") val templateUrl: String? = null,
                     @SerializedName("raw_data") val rawData: String? = null) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(packageId)
    writeString(cardId)
    writeString(templateUrl)
    writeString(rawData)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SimpleLynxData> = object : Parcelable.Creator<SimpleLynxData> {
      // The four reads match the write order exactly. A null written by writeString comes back as
      // null from readString, so absent fields survive the round trip.
      override fun createFromParcel(source: Parcel): SimpleLynxData = SimpleLynxData(
          source.readString(),
          source.readString(),
          source.readString(),
          source.readString()
      )
      override fun newArray(size: Int): Array<SimpleLynxData?> = arrayOfNulls(size)
    }
  }
}
