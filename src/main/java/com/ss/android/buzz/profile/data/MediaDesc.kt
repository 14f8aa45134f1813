package com.ss.android.buzz.profile.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The profile's media description (the profile's "media_desc" key): the kind of media account. */
@Parcelize
class MediaDesc(
    @SerializedName("media_type") val mediaType: String? = null,
    @SerializedName("media_category_1") val mediaCategory1: String? = null,
    @SerializedName("media_category_2") val mediaCategory2: String? = null
) : Parcelable
