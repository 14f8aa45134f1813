package com.ss.android.notification.entity

import com.google.gson.annotations.SerializedName

/**
 * One tag of the notification list: its list type (a ListType value), its name and how many of
 * its notifications are unread.
 */
data class NotificationTab(
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("unread_count")
    val unreadCount: Int? = null
)
