package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * The Facebook friend relation feature. A settings value, read from JSON.
 */
class FbRelationConfig {
    @SerializedName("enable")
    private var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled

    /** Whether the follow pages find the user's friends through Facebook. */
    fun isFacebookFriendsEnabled(): Boolean = enabled

    /** Whether the people-to-follow list keeps its bottom cell and shows the relation footer. */
    @SerializedName("feed_show_task_delay_flag_b")
    val feedShowTaskDelayFlagB: Boolean = false

    /** Whether the recommended accounts in the follow feed offer "follow back". */
    @SerializedName("follow_back_in_feed")
    val followBackInFeed: Boolean = false
}
