/*
 * Carries the trace parameters, an optional challenge and an optional target category key for the
 * style preview page across a Parcel.
 */
package com.bytedance.i18n.ugc.style.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzChallenge

data class StylePreviewParams(
    val traceParams: UgcTraceParams,
    val challenge: BuzzChallenge?,
    val targetCategoryKey: String?
) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(traceParams, flags)
    parcel.writeParcelable(challenge, flags)
    parcel.writeString(targetCategoryKey)
  }

  companion object CREATOR : Parcelable.Creator<StylePreviewParams> {
    override fun createFromParcel(parcel: Parcel) = StylePreviewParams(parcel)
    override fun newArray(size: Int) = arrayOfNulls<StylePreviewParams>(size)
  }

  /**
   * Fields are read in the same order writeToParcel writes them, and changing one order without
   * the other misaligns every later field. A null traceParams in the parcel throws on the !!
   * assertion.
   */
  private constructor(parcel: Parcel) : this(
      parcel.readParcelable<UgcTraceParams>(StylePreviewParams::class.java.classLoader)!!,
      parcel.readParcelable(StylePreviewParams::class.java.classLoader),
      parcel.readString()
  )
}
