package com.ss.android.buzz.profile.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** One of the user's profile tags, such as the horoscope: its name and the text shown. */
@Parcelize
class Tag(
    @field:SerializedName("name")
    var name: String? = null,
    @field:SerializedName("text")
    var text: String? = null
) : Parcelable
