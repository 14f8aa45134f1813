/*
 * Gson-mapped flag for showing the challenge bubble, enabled by default when the setting is
 * absent.
 */
package com.ss.android.buzz.section.challenge

import com.google.gson.annotations.SerializedName

class ChallengeShowBubbleConfig(
    @SerializedName("enable_show_bubble")
    val enableShowBubble: Boolean = true,
) {
    fun isEnabled(): Boolean = enableShowBubble
}
