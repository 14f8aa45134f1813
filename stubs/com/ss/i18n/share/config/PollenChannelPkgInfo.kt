// Stand-in for the maker's share SDK: the package (and activity) of the app a channel shares through.
package com.ss.i18n.share.config

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PollenChannelPkgInfo(val packageName: String, val activityName: String? = null) : Parcelable
