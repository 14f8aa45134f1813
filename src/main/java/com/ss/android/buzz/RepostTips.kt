/*
 * Holds a repost tip's activity id and title, filled from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes both strings, and CREATOR reads them back in
 * the same order.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RepostTips(
    @SerializedName("activity_id")
    var activityId: String? = "",
    @SerializedName("title")
    var title: String? = "") : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(activityId)
    writeString(title)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RepostTips> = object : Parcelable.Creator<RepostTips> {
      // The reads are positional: activityId comes first and title second, matching writeToParcel.
      // Swapping them would silently swap the two fields.
      override fun createFromParcel(source: Parcel): RepostTips = RepostTips(
          source.readString(),
          source.readString())
      override fun newArray(size: Int): Array<RepostTips?> = arrayOfNulls(size)
    }
  }
}
