package com.ss.android.buzz.profile.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The profile's rank block (the profile's "rank" key); the app reads none of its fields. */
@Parcelize
class Rank : Parcelable
