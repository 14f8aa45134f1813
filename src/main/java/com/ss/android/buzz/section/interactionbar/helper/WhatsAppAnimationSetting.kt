/*
 * Holds animation tuning values read from JSON through Gson, each field bound to the key named in
 * its SerializedName. Every parameter has a default, so Kotlin also generates a no-argument
 * constructor and any value left out keeps its declared default, such as 8000 for start_interval.
 */
package com.ss.android.buzz.section.interactionbar.helper

import com.google.gson.annotations.SerializedName

data class WhatsAppAnimationSetting(
    @SerializedName("start_interval")
    val mAnimationStartInterval: Long = 8000L,

    @SerializedName("max_execute_time")
    val mMaxStrategyTriggerTime: Int = 2,

    @SerializedName("repeat_count")
    val mAnimationRepeatCount: Int = 8,

    @SerializedName("duration")
    val mAnimationDuration: Long = 600L,

    @SerializedName("pic_detail_enable")
    var isPicDetailAnimationEnable: Boolean = false,

    @SerializedName("video_anim_backwards_enable")
    var isVideoAnimationBackwards: Boolean = true,

    @SerializedName("video_anim_backwards_time")
    var videoAnimationBackwardsTime: Long = 4000L,

    @SerializedName("feed_enable")
    var isFeedEnable: Boolean = true,

    @SerializedName("reappear_anim_enable")
    var isReappearAnimation: Boolean = false
) {
    /**
     * Read-only views of three of the serialized values that return them unchanged, e.g. 2 and 8
     * with the defaults.
     */
    val maxStrategyTriggerTime: Int get() = mMaxStrategyTriggerTime

    val animationRepeatCount: Int get() = mAnimationRepeatCount

    val animationDuration: Long get() = mAnimationDuration
}
