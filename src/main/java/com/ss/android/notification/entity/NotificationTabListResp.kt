package com.ss.android.notification.entity

import com.google.gson.annotations.SerializedName

/**
 * The server's answer for the notification tags, with the breaking topics that come along with it.
 */
data class NotificationTabListResp(
    @SerializedName("tab_list")
    val tabList: List<NotificationTab>? = null,
    @SerializedName("breaking_list")
    val breakingList: List<BreakingModel>? = null
) {
    /** The tags, as the notification list names them. */
    val tabs: List<NotificationTab>?
        get() = tabList
}
