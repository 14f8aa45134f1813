package com.ss.android.football.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What the pure video page reports its play events with: where it was opened from, the group, the
 * author and the video's length in milliseconds.
 */
@Parcelize
class PureVideoEventModel(
    val enterFrom: String? = null,
    val groupId: Long? = null,
    val mediaId: String? = null,
    val mediaName: String? = null,
    val articleVideoDuration: Long? = null,
    val liveId: Long? = null
) : Parcelable
