package com.ss.android.notification.entity

import com.google.gson.annotations.SerializedName

/**
 * One page of a notification list as its store answers it: the beans, the cursor of the next page
 * and whether there is one.
 */
class NotificationPage(
    @SerializedName("items")
    val data: List<NotificationBean>? = null,
    @SerializedName("cursor")
    val cursor: Long? = null,
    @SerializedName("has_more")
    val hasMore: Boolean = false
)
