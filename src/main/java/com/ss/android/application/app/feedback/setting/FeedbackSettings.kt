/*
 * Holds Gson-mapped feedback settings: send timeout limit and maximum video duration, each with a
 * default.
 */
package com.ss.android.application.app.feedback.setting

import com.google.gson.annotations.SerializedName

class FeedbackSettings(
    @SerializedName("send_time_out_max")
    val sendFeedbackTimeOutMax: Long = 30000L,
    @SerializedName("video_duration_max")
    val videoDurationMax: Int = 30000
)
