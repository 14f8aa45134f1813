package com.ss.android.buzz.profile.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** One of the profile's figures of yesterday (posts, reads, interactions); the app reads none of its fields. */
@Parcelize
class YesterdayData : Parcelable
