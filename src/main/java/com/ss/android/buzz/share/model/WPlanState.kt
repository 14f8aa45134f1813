package com.ss.android.buzz.share.model

import com.google.gson.annotations.SerializedName

/**
 * The device's progress in sharing the app: its code and level, the window it runs in (ms), and
 * the shares counted so far.
 */
class WPlanState(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("level")
    var level: Int = 0,
    @SerializedName("start_time")
    var startTime: Long = 0L,
    @SerializedName("end_time")
    var endTime: Long = 0L,
    @SerializedName("share_count")
    var shareCount: Int = 0,
    @SerializedName("total_shares")
    var totalShares: Int = 0,
    @SerializedName("last_share_time")
    var lastShareTime: Long = 0L
)
