package com.ss.android.buzz.notificationinteract.model

import com.google.gson.annotations.SerializedName

/**
 * One page of the users who acted on a notification, as /notification/info answers it, or the
 * exception that the request ended in. cursor is where the next page starts (max_cursor).
 */
data class InteractUsersData(
    @SerializedName("items")
    val items: List<InteractNotification>? = null,
    @SerializedName("has_more")
    val hasMore: Boolean? = null,
    @SerializedName("min_cursor")
    val cursorStart: Long? = null,
    @SerializedName("max_cursor")
    val cursorEnd: Long? = null,
    @SerializedName("cursor")
    val cursor: Long? = null,
    @Transient
    val exception: Exception? = null
)
