package com.ss.android.notification.entity

import com.google.gson.annotations.SerializedName

/**
 * The picture of the content that a notification is about (content_media).
 */
class NotificationImage {
    @SerializedName("url")
    var url: String? = null
}
