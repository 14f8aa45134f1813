package com.ss.android.buzz.profile.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The profile's media description (the profile's "media_desc" key); the app reads none of its fields. */
@Parcelize
class MediaDesc : Parcelable
