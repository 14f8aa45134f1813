/*
 * Gson-mapped settings for the challenge bubble guide: an on/off switch, default off, and a
 * per-type show limit, default three.
 */
package com.ss.android.buzz.section.challenge

import com.google.gson.annotations.SerializedName

class ChallengeBubbleGuideConfig(
    @SerializedName("enable_bubble_guide")
    val enableBubbleGuide: Boolean = false,
    @SerializedName("bubble_guide_show_time")
    val bubbleGuideShowTime: Int = 3
)
