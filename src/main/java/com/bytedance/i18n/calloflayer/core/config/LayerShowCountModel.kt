/*
 * Records show history: the total count, the last show time, the launch count at that show and the
 * count for the same day, all starting at zero.
 */
package com.bytedance.i18n.calloflayer.core.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * dailyShowTime is an Int filled from "daily_show_count", so it holds a count despite its name.
 */
class LayerShowCountModel(
    @SerializedName(value = "show_count")
    var showCount: Int = 0,

    @SerializedName(value = "last_show_time")
    var lastShowTime: Long = 0,

    /**
     * 上次展示时的launch次数
     */
    @SerializedName(value = "last_show_launch_count")
    var lastShowLaunchCount: Int = 0,
    /**
     * 同一天展示
     */
    @SerializedName(value = "daily_show_count")
    var dailyShowTime: Int = 0,
) : Serializable
